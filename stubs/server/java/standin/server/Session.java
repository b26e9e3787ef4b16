/*
 * Stand-in back-end: one transport session made by a handshake: the sid, the
 * session key tkey, the day it was made on (keys expire with the day) and the bound user.
 */
package standin.server;

import java.time.LocalDate;

final class Session {
    final String sid;
    final String tkey;
    final LocalDate day;
    volatile String userId;

    Session(String sid, String tkey, LocalDate day) {
        this.sid = sid;
        this.tkey = tkey;
        this.day = day;
    }
}
