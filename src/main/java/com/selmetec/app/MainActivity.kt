package com.selmetec.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.selmetec.app.ui.AppRoot
import com.selmetec.app.ui.theme.SelmeTecTheme

/**
 * The launcher activity. It draws edge to edge: AppRoot's Scaffold takes no insets and every
 * screen pads for the system bars itself.
 */
class MainActivity : ComponentActivity() {
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent { SelmeTecTheme { AppRoot(viewModel) } }
    }
}
