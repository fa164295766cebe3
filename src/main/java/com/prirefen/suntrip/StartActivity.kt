/*
 * Shows the start screen and gives its confirm button a listener built from the shared "User_data"
 * preferences and this activity. proceed moves on to MainActivity. Back does not leave at once: it
 * opens a dialog whose positive button keeps the user here and whose negative button exits.
 */
package com.prirefen.suntrip

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.forecast.ExitDialogListener
import app.forecast.StartConfirmClickListener
import app.forecast.StartExitDialogListener

/**
 * The start screen, shown until it is confirmed once.
 */
class StartActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        val prefs = getSharedPreferences("User_data", Context.MODE_PRIVATE)
        findViewById<View>(R.id.confirm).setOnClickListener(StartConfirmClickListener(prefs, this))
    }

    fun proceed() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes this screen from the back stack, so back from MainActivity does not
        // return to it.
        finish()
    }

    override fun onBackPressed() {
        AlertDialog.Builder(this)
            .setMessage(R.string.leave)
            .setPositiveButton(R.string.goon, ExitDialogListener(this, 1))
            .setNegativeButton(R.string.exit, StartExitDialogListener(this))
            .show()
    }
}
