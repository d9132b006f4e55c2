package `fun`.harshit.keeltrends.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import app.ui.compose.AppSurface
import app.ui.compose.AppTheme
import `fun`.harshit.keeltrends.model.TemplateParser
import `fun`.harshit.keeltrends.model.TemplateSpec
import java.io.File

/** Composes [content] as the app does: inside the app theme and its surface. */
fun ComposeContentTestRule.setScreen(content: @Composable () -> Unit) =
    setContent { AppTheme { AppSurface(content) } }

/** A template as the demo server serves it. */
fun fixture(name: String): TemplateSpec =
    TemplateParser.parse(File("src/main/assets/fixtures/$name.json").readText())!!
