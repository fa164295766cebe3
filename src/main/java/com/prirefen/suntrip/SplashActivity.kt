package com.prirefen.suntrip

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.forecast.StartupRunnable

/**
 * The launcher: shows the splash, then routes to the start screen until it is confirmed, and to the
 * main screen after that.
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val prefs = getSharedPreferences("User_data", Context.MODE_PRIVATE)
        Handler(Looper.getMainLooper()).postDelayed(StartupRunnable(prefs, this, 0), 1000)
    }
}
