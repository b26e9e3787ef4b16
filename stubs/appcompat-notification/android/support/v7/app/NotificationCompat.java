// Stand-in for appcompat-v7 26.x's android.support.v7.app.NotificationCompat (absent from 28.0.0): its Builder(Context) over the v4 Builder.
package android.support.v7.app;

public class NotificationCompat extends android.support.v4.app.NotificationCompat {
    public static class Builder extends android.support.v4.app.NotificationCompat.Builder {
        public Builder(android.content.Context c) {
            super(c);
        }
    }
}
