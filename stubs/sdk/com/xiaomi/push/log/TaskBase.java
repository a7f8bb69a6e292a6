// Part of the stand-in for the Xiaomi push SDK's log upload queue (the SDK is not served): holds
// the task type that the queue b exposes as b.b (Java allows no nested class named like its
// enclosing class, so b inherits it from here).
package com.xiaomi.push.log;

class TaskBase {

    abstract static class b {

        b(com.xiaomi.push.log.b queue) {
        }

        public abstract void b();

        public void c() {
        }
    }
}
