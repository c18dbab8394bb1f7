/*
 * Runs one of several jobs on its own thread, chosen by the integer type given at construction
 * together with a payload whose class depends on that type. Types 0, 1 and 2 poll a reader's
 * getSecurityLevel every half second until it returns 0, through the payload's device or service
 * handle. Any other type treats the payload as a map of query parameters, appends them to a fixed
 * ping URL and makes one HTTP request. A bad status or a request failure is logged rather than
 * thrown.
 */
package gedi.impl;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public final class BackgroundTask extends Thread {
    /**
     * Selects the job in run(): 0 magnetic reader, 1 smart card, 2 contactless, any other value
     * the URL ping.
     */
    public final int type;
    /**
     * Cast in run() to the class that matches type, or to a HashMap of String to String for the
     * ping, so it must be paired with the right type.
     */
    public final Object payload;

    public BackgroundTask(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch(this.type) {
            case 0:
                // retry opening the reader until it reports success
                int msrStatus = -1;

                // The only way out is a status of 0; an exception leaves the status at its last
                // value, so the loop just tries again.
                do {
                    try {
                        msrStatus = ((MagneticReader)this.payload).device.getSecurityLevel(4, 1);
                        // The sleep follows the call, so even a first-try success costs one 500 ms
                        // pause before returning.
                        Thread.sleep(500L);
                    } catch (Exception e) {
                        MagneticReader.logger.debug("Error opening card reader.");
                    }
                } while(msrStatus != 0);

                return;
            case 1:
                int smartCardStatus = -1;

                do {
                    try {
                        smartCardStatus = ((SmartCardImpl)this.payload).service.getSecurityLevel(1, 1);
                        Thread.sleep(500L);
                    } catch (Exception e) {
                        SmartCardImpl.LOG.debug("Error opening card reader.");
                    }
                } while(smartCardStatus != 0);

                return;
            case 2:
                int contactlessStatus = -1;

                do {
                    try {
                        // Unlike cases 0 and 1, the pause comes before the call, so the first
                        // attempt waits 500 ms and a success returns at once.
                        Thread.sleep(500L);
                        contactlessStatus = ((ContactlessCardReader)this.payload).device.getSecurityLevel(2, 1);
                    } catch (Exception e) {
                        ContactlessCardReader.log.debug("Error opening card reader.");
                    }
                } while(contactlessStatus != 0);

                return;
            default:
                HashMap<String, String> parameters = (HashMap)this.payload;
                Uri.Builder uriBuilder = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();

                // Each entry becomes one query parameter after the fixed id parameter, encoded by
                // Uri.Builder; the map's iteration order sets the parameter order.
                for (String key : parameters.keySet()) {
                    uriBuilder.appendQueryParameter(key, parameters.get(key));
                }

                String pingUrl = uriBuilder.build().toString();

                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(pingUrl).openConnection();

                    try {
                        // getResponseCode performs the request; only 200 to 299 counts as success,
                        // so 204 is silent while 404 is logged.
                        int statusCode = connection.getResponseCode();
                        if (statusCode < 200 || statusCode >= 300) {
                            String urlText = String.valueOf(pingUrl);
                            Log.w("HttpUrlPinger", (new StringBuilder(65 + urlText.length())).append("Received non-success response code ").append(statusCode).append(" from pinging URL: ").append(pingUrl).toString());
                        }
                    } finally {
                        // Runs whether the status check passes or throws, so the connection is
                        // always released.
                        connection.disconnect();
                    }
                } catch (IndexOutOfBoundsException e) {
                    // Caught ahead of the multi-catch because it is a RuntimeException subclass;
                    // this handler labels the failure as a URL parsing error.
                    String message = e.getMessage();
                    String urlText = String.valueOf(pingUrl);
                    Log.w("HttpUrlPinger", (new StringBuilder(32 + urlText.length() + String.valueOf(message).length())).append("Error while parsing ping URL: ").append(pingUrl).append(". ").append(message).toString(), e);
                } catch (RuntimeException | IOException e) {
                    String message = e.getMessage();
                    String urlText = String.valueOf(pingUrl);
                    Log.w("HttpUrlPinger", (new StringBuilder(27 + urlText.length() + String.valueOf(message).length())).append("Error while pinging URL: ").append(pingUrl).append(". ").append(message).toString(), e);
                }
        }
    }
}
