/*
 * Static help page with a top bar for going back, a short intro, three FAQ cards and two contact
 * cards, all its text taken from string resources. The contact cards pass control to other apps
 * through intents: a WhatsApp chat link built from the support phone and an email draft with a
 * preset subject. The page keeps no state of its own.
 */
package com.lorderio.doctor.ui.screens.help

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorderio.doctor.R
import com.lorderio.doctor.ui.theme.AppColors
import com.lorderio.doctor.ui.theme.AppRadius
import com.lorderio.doctor.ui.theme.AppSpacing

// Every composable lambda in this file must capture something: the capture-free ones live in the
// hand-written `ComposableSingletons$HelpScreenKt`, so the compiler must not emit its own.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HelpScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // stringResource is composable, so the values are read here during composition; the click
    // lambdas below run outside composition and capture them.
    val phone = stringResource(R.string.support_phone)
    val email = stringResource(R.string.support_email)
    val subject = stringResource(R.string.support_email_subject)
    Scaffold(
        containerColor = AppColors.background,
        topBar = { TopAppBar(title = `ComposableSingletons$HelpScreenKt`.supportTitle, navigationIcon = { IconButton(onClick = onBack, content = `ComposableSingletons$HelpScreenKt`.backArrowIcon) }) }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(AppSpacing.md.dp), verticalArrangement = Arrangement.spacedBy(AppSpacing.sm.dp)) {
            Text(stringResource(R.string.help_subtitle), color = AppColors.textSecondary, fontSize = 15.sp)
            // Sections appear in this fixed order; adding a FAQ means a new question and answer
            // string resource and another FaqItem call.
            SectionTitle(R.string.faq_title)
            FaqItem(R.string.faq_q1, R.string.faq_a1)
            FaqItem(R.string.faq_q2, R.string.faq_a2)
            FaqItem(R.string.faq_q3, R.string.faq_a3)
            // Only the digits of phone go into the chat link, e.g. "+1 (23) 4" becomes "1234",
            // while the card still shows the phone as written.
            SectionTitle(R.string.contact_support)
            // startActivity throws when no app handles the intent; nothing to do then.
            ContactItem(Icons.AutoMirrored.Filled.Chat, R.string.contact_whatsapp, phone) { runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/${phone.filter(Char::isDigit)}"))) } }
            // ACTION_SENDTO with a mailto Uri opens an email draft addressed to email, with
            // subject as EXTRA_SUBJECT; as with the chat link, a missing handler is swallowed by
            // runCatching.
            ContactItem(Icons.Filled.Email, R.string.email_support, email) { runCatching { context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")).putExtra(Intent.EXTRA_SUBJECT, subject)) } }
        }
    }
}

/**
 * The spacer adds a gap above the title on top of the column's own spacing, which sets sections
 * apart from the cards before them.
 */
@Composable private fun SectionTitle(title: Int) {
    Spacer(Modifier.height(AppSpacing.sm.dp))
    Text(stringResource(title), color = AppColors.textPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold)
}

/**
 * Both arguments are string resource ids, not text, so every FAQ entry is localized.
 */
@Composable private fun FaqItem(question: Int, answer: Int) {
    Card(Modifier.fillMaxWidth(), RoundedCornerShape(AppRadius.md.dp), CardDefaults.cardColors(containerColor = AppColors.surface)) {
        Column(Modifier.padding(AppSpacing.md.dp)) {
            Text(stringResource(question), color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(4.dp))
            Text(stringResource(answer), color = AppColors.textSecondary, fontSize = 14.sp)
        }
    }
}

/**
 * The whole card is clickable; label is a resource id, but detail is plain text, so the raw phone
 * or email shows exactly as passed.
 */
@Composable private fun ContactItem(icon: ImageVector, label: Int, detail: String, onClick: () -> Unit) {
    Card(onClick, Modifier.fillMaxWidth(), shape = RoundedCornerShape(AppRadius.md.dp), colors = CardDefaults.cardColors(containerColor = AppColors.surface)) {
        Row(Modifier.padding(AppSpacing.md.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, tint = AppColors.primary)
            Spacer(Modifier.width(AppSpacing.sm.dp))
            Column {
                Text(stringResource(label), color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)
                Text(detail, color = AppColors.textSecondary, fontSize = 13.sp)
            }
        }
    }
}
