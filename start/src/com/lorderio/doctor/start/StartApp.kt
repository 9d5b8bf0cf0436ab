package com.lorderio.doctor.start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelStore
import com.lorderio.doctor.MainActivity
import com.lorderio.doctor.stubs.BackendStub
import com.lorderio.doctor.ui.screens.onboarding.OnboardingViewModel
import com.lorderio.doctor.ui.screens.profile.ProfileEditViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import kotlin.system.exitProcess

/**
 * The README's start command. Robolectric is this app's host here: this starts the backend
 * stand-in on the loopback, points the app at it and runs MainActivity. After each step it prints
 * the screen ("[x]" marks what can be clicked: its text, else its description, else "#N"; "{x}" a
 * text field's text, after its label) and each intent that the app started ("=> action data
 * subject"). It takes commands from its arguments, then from standard input: "click TEXT",
 * "click #N", "type N [TEXT]" (replaces the N-th text field's text, from 0), "pick PATH" (answers
 * the app's request for content with that file, as the device's picker would), "map LAT LNG" (a
 * tap on the shown map, which needs Play services that Robolectric lacks), "back", "quit".
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val server = BackendStub.start(System.getProperty("stub.port", "8089").toInt())
        System.setProperty("tizi.baseUrl", "http://127.0.0.1:${server.address.port}/api/v1/")
        System.setProperty("start.commands", args.joinToString("\n"))
        val result = JUnitCore.runClasses(Session::class.java)
        result.failures.forEach { println(it.trace) }
        server.stop(0)
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class Session {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun run() {
        val given = System.getProperty("start.commands").orEmpty().lines().filter { it.isNotBlank() }
        show()
        for (line in given.asSequence() + generateSequence { readLine() }) {
            println("> $line")
            val (command, rest) = line.trim().split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            runCatching {
                when (command) {
                    "click" -> target(rest).let { node ->
                        runCatching { node.performScrollTo() } // below the fold on a small screen
                        node.performClick()
                    }
                    "type" -> rest.split(" ", limit = 2).let {
                        compose.onAllNodes(hasSetTextAction())[it[0].toInt()].performTextReplacement(it.getOrElse(1) { "" })
                    }
                    "pick" -> compose.activityRule.scenario.onActivity {
                        shadowOf(it).receiveResult(requireNotNull(pending) { "the app asks for no content" }, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(rest))))
                    }
                    "map" -> rest.split(" ").map(String::toDouble).let { (lat, lng) ->
                        compose.activityRule.scenario.onActivity { activity ->
                            when (val model = liveViewModels(activity.viewModelStore).lastOrNull { it is OnboardingViewModel || it is ProfileEditViewModel }) {
                                is OnboardingViewModel -> model.updateLocation(lat, lng)
                                is ProfileEditViewModel -> model.onLocationChange(lat, lng).also { model.hideLocationPicker() } // a tap, then confirm
                                else -> println("! no map here")
                            }
                        }
                    }
                    "back" -> compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                    "quit" -> return
                    else -> println("commands: click TEXT | click #N | type N [TEXT] | pick PATH | map LAT LNG | back | quit")
                }
            }.onFailure { println("! ${it.message?.lines()?.take(2)?.joinToString(" ")}") } // what failed, and why
            show()
        }
    }

    private var pending: Intent? = null // the app's open request for content
    private val unlabelled = mutableListOf<SemanticsNode>()

    /** "#N" is the N-th unlabelled control of the last print; else the first with that text or description. */
    private fun target(label: String) =
        if (label.startsWith("#")) unlabelled[label.drop(1).toInt()].let { n -> compose.onNode(SemanticsMatcher(label) { it.id == n.id }) }
        else compose.onAllNodes(hasText(label, substring = true) or hasContentDescription(label, substring = true))[0]

    private fun show() {
        repeat(15) {
            Thread.sleep(60)
            compose.waitForIdle()
        }
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.forEach { intent ->
            if (intent.action == Intent.ACTION_GET_CONTENT) pending = intent
            println("=> " + listOfNotNull(intent.action, intent.dataString, intent.getStringExtra(Intent.EXTRA_SUBJECT)).joinToString(" "))
        }
        println("----- screen -----")
        unlabelled.clear()
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { print(it) } // a dialog is a root too
    }

    private fun print(node: SemanticsNode) {
        val config = node.config
        val text = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
        val field = config.getOrNull(SemanticsProperties.EditableText)?.text
        val switch = config.getOrNull(SemanticsProperties.ToggleableState)?.let { if (it == ToggleableState.On) " on" else " off" }.orEmpty()
        when {
            field != null -> println(listOfNotNull(text, "{$field}").joinToString(" ")) // its label, then its text
            config.contains(SemanticsActions.OnClick) -> {
                val description = config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
                println("[${text ?: description ?: "#${unlabelled.size}".also { unlabelled += node }}$switch]")
            }
            text != null -> println(text)
        }
        node.children.forEach { print(it) }
    }
}

/** The live view models of the activity and of its navigation entries, whose stores the navigation's own view model holds. */
fun liveViewModels(store: ViewModelStore): List<Any> = store.keys().map { store[it]!! }.flatMap { model ->
    val nested = model.javaClass.declaredFields.filter { Map::class.java.isAssignableFrom(it.type) }
        .flatMap { f -> f.isAccessible = true; (f.get(model) as Map<*, *>).values.filterIsInstance<ViewModelStore>() }
    listOf(model) + nested.flatMap { liveViewModels(it) }
}
