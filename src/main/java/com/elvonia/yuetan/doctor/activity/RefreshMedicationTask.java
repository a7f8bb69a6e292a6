package com.elvonia.yuetan.doctor.activity;

/**
 * Runnable that returns the result after a successful request.
 */
class RefreshMedicationTask implements Runnable {
    final MedicationRequestCallback callback;

    RefreshMedicationTask(MedicationRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Runs on the UI thread, posted from the request callback after a status of 1.
        callback.activity.returnResult();
    }
}
