/*
 * Two-step task for collector h. b() asks an a instance, set up with type, for a file covering
 * startDate to endDate inside a .logcache folder under the external files directory. c() then adds
 * that file, with both titles and the force flag, to h.a.
 */
package com.xiaomi.push.log;

import java.io.File;
import java.util.Date;

class c extends b.b {
    final int b_3;
    final Date c_3;
    final Date d;
    final String e;
    final String f;
    final boolean g;
    final b h;
    /**
     * Set only by b(). It stays null when the check fails, when the folder is not a directory, or
     * when a NullPointerException occurs.
     */
    File a;
    
    c(final b collector, final int type, final Date startDate, final Date endDate, final String title, final String title2, final boolean force) {
        super(collector);
        this.h = collector;
        this.b_3 = type;
        this.c_3 = startDate;
        this.d = endDate;
        this.e = title;
        this.f = title2;
        this.g = force;
    }
    
    @Override
    public void b() {
        if (com.xiaomi.channel.commonutils.file.c.d()) {
            try {
                // Any NullPointerException in this block is caught and leaves the file unset, so
                // c() adds nothing.
                final File externalFilesDir = new File(this.h.b.getExternalFilesDir(null) + "/.logcache");
                externalFilesDir.mkdirs();
                if (externalFilesDir.isDirectory()) {
                    final a logCollector = new a();
                    logCollector.a(this.b_3);
                    this.a = logCollector.a(this.h.b, this.c_3, this.d, externalFilesDir);
                }
            }
            catch (NullPointerException ex) {}
        }
    }
    
    @Override
    public void c() {
        // Adds nothing if b() has not run or its file is missing on disk.
        if (this.a != null && this.a.exists()) {
            this.h.a.add(new b.c(this.h, this.e, this.f, this.a, this.g));
        }
        // Called with zero whether or not a file was added.
        b.a(this.h, 0L);
    }
}
