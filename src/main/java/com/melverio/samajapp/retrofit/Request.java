package com.melverio.samajapp.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the WebService. The server's address is the system property samaj.server, by default the
 * server replacement on this machine.
 */
public class Request {

    public static final String BASE_URL = System.getProperty("samaj.server", "http://127.0.0.1:8089/");

    private static WebService mService;

    public static synchronized WebService create() {
        if (mService == null) {
            mService = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks run on the main thread, as on a phone.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build()
                    .create(WebService.class);
        }
        return mService;
    }
}
