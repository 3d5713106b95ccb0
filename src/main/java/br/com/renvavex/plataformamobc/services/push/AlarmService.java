package br.com.renvavex.plataformamobc.services.push;

import app.solrolin.AlarmTimerTask;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.util.Timer;

public class AlarmService extends IntentService {
    public static final int DEFAULT_ALARM_STATE = 0;

    private static Timer alarmeAtivo;

    public AlarmService() {
        super("AlarmService");
    }

    @Override
    public final void onHandleIntent(Intent workIntent) {
        // The extra is used directly as the timer period in milliseconds and defaults to 1000. A
        // value of zero or less makes scheduleAtFixedRate throw.
        long seconds = workIntent.getLongExtra("time", 1000L);

        Log.d("Service", "Alarme agendado com sucesso.");
        long interval = seconds;
        if (alarmeAtivo != null) {
            alarmeAtivo.cancel();
        }
        Timer alarme = new Timer();
        alarmeAtivo = alarme;
        AlarmTimerTask alarmeTimerTask = new AlarmTimerTask(this, 1);
        // The first run is immediate (delay 0). Only the next intent cancels this Timer, so it keeps
        // firing after this method returns.
        alarme.scheduleAtFixedRate(alarmeTimerTask, 0, interval);
    }
}
