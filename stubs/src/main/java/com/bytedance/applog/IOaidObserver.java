// Stand-in for the Bytedance AppLog attribution SDK (not served by the registry): the OAID observer type.
package com.bytedance.applog;

public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    final class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
