package com.lorderio.doctor.start

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.lorderio.doctor.MainActivity
import com.lorderio.doctor.stubs.BackendStub
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.system.exitProcess

/**
 * The README's start command. Robolectric is this app's host here: this starts the backend
 * stand-in on the loopback, points the app at it and runs MainActivity. After each step it prints
 * the texts on screen ("[x]" marks what can be clicked, "{x}" a text field); it takes commands from
 * its arguments, then from standard input: "click TEXT", "type N TEXT" (the N-th text field, from
 * 0), "back", "quit".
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
                    "click" -> compose.onAllNodesWithText(rest, substring = true)[0].let { node ->
                        runCatching { node.performScrollTo() } // below the fold on a small screen
                        node.performClick()
                    }
                    "type" -> rest.split(" ", limit = 2).let {
                        compose.onAllNodes(hasSetTextAction())[it[0].toInt()].performTextInput(it.getOrElse(1) { "" })
                    }
                    "back" -> compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                    "quit" -> return
                    else -> println("commands: click TEXT | type N TEXT | back | quit")
                }
            }.onFailure { println("! ${it.message?.lines()?.first()}") }
            show()
        }
    }

    private fun show() {
        repeat(15) {
            Thread.sleep(60)
            compose.waitForIdle()
        }
        println("----- screen -----")
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { print(it) } // a dialog is a root too
    }

    private fun print(node: SemanticsNode) {
        val config = node.config
        val text = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
        val field = config.getOrNull(SemanticsProperties.EditableText)?.text
        when {
            field != null -> println("{$field}")
            text != null && config.contains(SemanticsActions.OnClick) -> println("[$text]")
            text != null -> println(text)
        }
        node.children.forEach { print(it) }
    }
}
