/*
 * Binds the doctor details that DetailResponseListener stored on the page; the listener posts this
 * only after setting that field.
 */
package com.elvonia.yuetan.doctor.activity.home;

class DetailUpdateRunnable implements Runnable {
    final DetailResponseListener listener;

    DetailUpdateRunnable(DetailResponseListener detailResponseListener) {
        this.listener = detailResponseListener;
    }

    @Override
    public void run() {
        listener.page.bindDoctorInfo(listener.page.doctorInfo);
    }
}
