/*
 * Receives Firebase Cloud Messaging pushes and turns each one that carries a data payload into a
 * system notification whose tap opens StartActivity with extras naming the section, tab and entity
 * to show. onMessageReceived reads the "type" and "entityId" data fields and picks one builder
 * method per type. Each builder fills an Intent with the same family of extra keys.
 * showNotification then wraps that Intent in a PendingIntent and posts it on one fixed channel.
 * Pushes of a type the enum does not know still post a notification, but it opens StartActivity
 * with no navigation extras.
 */
package ru.velrefen.notifications.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kotlin.random.Random

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.PlaceholderFragment
import ru.velrefen.app.screens.bills.BillsTabFragment
import ru.velrefen.app.screens.dashboard.DashboardFragment
import ru.velrefen.app.screens.newregistration.start.StartActivity
import ru.velrefen.app.widgets.NavigationSections
import ru.velrefen.domain.models.PaymentInfo

class NotificationMessagingService : FirebaseMessagingService() {

    /**
     * Used here only to load the fallback title string when the push has no notification title.
     */
    private val context = App.getContext()

    /**
     * Only delegates to the superclass; the new token is neither stored nor sent anywhere by this
     * class.
     */
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
    }

    override fun onMessageReceived(push: RemoteMessage) {
        super.onMessageReceived(push)

        Log.d("PUSH_FCM_NOTIFICATION", "RECEIVED")
        // A push with an empty data map returns before any notification is built, even if it has a
        // notification title or body.
        if (push.data.isEmpty()) {
            Log.d("PUSH_FCM_NOTIFICATION", "EMPTY")
            return
        }

        val data = push.data

        // Unknown or missing push types fall back to the start screen
        val pushType = try {
            // Enum valueOf needs the exact, case-sensitive constant name, so a value like "ticket"
            // also ends up as UNDEFINED.
            PushAttributes.Type.valueOf(data["type"] ?: "")
        } catch (e: Exception) {
            PushAttributes.Type.UNDEFINED
        }

        // Body and title come from the notification block, not the data map; a push without that
        // block gets an empty body and the localized default title.
        val pushBody = push.notification?.body ?: ""
        val pushTitle = push.notification?.title ?: context.getString(R.string.notification)
        // Builders that take an id call toLong on this value, so entityId has to be a decimal
        // integer; the "0" default parses.
        val pushId = data["entityId"] ?: "0"

        // Every branch ends in showNotification; only BILLS and NEW_DOCUMENT build their Intent
        // without the id.
        when (pushType) {
            PushAttributes.Type.TICKET -> showNotification(
                makeTicketIntent(pushId),
                pushBody,
                pushTitle
            )
            PushAttributes.Type.TICKET_MESSAGE -> showNotification(
                makeTicketMessageIntent(pushId),
                pushBody,
                pushTitle
            )
            PushAttributes.Type.NEWS -> showNotification(
                makeNewsIntent(pushId),
                pushBody,
                pushTitle
            )
            PushAttributes.Type.NEWS_COMMENT -> showNotification(
                makeNewsCommentIntent(pushId),
                pushBody,
                pushTitle
            )
            PushAttributes.Type.BILL -> showNotification(
                makeBillIntent(pushId),
                pushBody,
                pushTitle
            )
            PushAttributes.Type.BILLS -> showNotification(
                makeBillsIntent(),
                pushBody,
                pushTitle
            )
            PushAttributes.Type.PERSONAL_ACCOUNT_UTILITIES -> showNotification(
                makePersonalAccountUtilitiesIntent(pushId),
                pushBody,
                pushTitle
            )
            PushAttributes.Type.PERSONAL_ACCOUNT_REPAIRS -> showNotification(
                makePersonalAccountRepairsIntent(pushId),
                pushBody,
                pushTitle
            )
            PushAttributes.Type.METERS_CONFIGURATION_ITEM -> showNotification(
                makeMetersConfigurationItemIntent(pushId),
                pushBody,
                pushTitle
            )
            PushAttributes.Type.METER_VALUE_FIRST_DATE -> showNotification(
                makeMetersFirstDate(pushId),
                pushBody,
                pushTitle
            )
            PushAttributes.Type.NEW_DOCUMENT -> showNotification(
                makeNewDocumentIntent(),
                pushBody,
                pushTitle
            )
            else -> showNotification(
                Intent(this, StartActivity::class.java),
                pushBody,
                pushTitle
            )
        }
    }

    /**
     * Posts one notification that opens the given Intent when tapped and is dismissed on tap
     * because of auto-cancel.
     */
    private fun showNotification(intent: Intent, body: String, title: String) {
        // From Android 12 (S) a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
        // added there. All calls use request code 0, so PendingIntents are told apart only by
        // Intent equality, which compares the action and component but not the extras. For
        // example, TICKET with id 42 gets action "TICKET42" and its own PendingIntent. A second
        // TICKET push for id 42 reuses it, and FLAG_UPDATE_CURRENT overwrites its extras.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // This channel id must stay equal to the id of the channel created below, or on Android O
        // and later the notification is posted to a channel that does not exist.
        val notification = NotificationCompat.Builder(this, "ru.velrefen.r7.android")
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.ic_default_service)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O. Calling createNotificationChannel again with an
        // existing id does not add a second channel, so doing this on every push is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel("ru.velrefen.r7.android", "R7 Channel", NotificationManager.IMPORTANCE_DEFAULT)
            manager.createNotificationChannel(channel)
        }

        // A fresh millisecond-seeded random id per call makes each push add a new notification
        // rather than replace an earlier one.
        manager.notify(
            Random(System.currentTimeMillis()).nextInt(),
            notification.build()
        )
    }

    /**
     * Opens the FRAGMENT_REQUEST_INFO screen on tab 0 with the ticket id. makeTicketMessageIntent
     * differs only in its action, its type extra and tab 1.
     */
    private fun makeTicketIntent(pushId: String): Intent {
        return Intent(this, StartActivity::class.java).apply {
            // Type name plus id gives each entity a distinct action, which keeps its PendingIntent
            // separate; see showNotification.
            action = PushAttributes.Type.TICKET.toString() + pushId
            putExtra("MainActivity.OPEN_FROM_PUSH_EXTRA", true)
            putExtra(PUSH_TYPE, PushAttributes.Type.TICKET.toString())
            putExtra(
                "MainActivity.SCREEN_NAVIGATION_EXTRA",
                PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_INFO.ordinal
            )
            putExtra("MainActivity.TAB_NAVIGATION_EXTRA", 0)
            // Throws NumberFormatException if entityId is not a whole number, so no notification
            // is shown for that push.
            putExtra("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", pushId.toLong())
            // If StartActivity is already in the task, the activities above it are cleared, so the
            // extras reach that instance instead of stacking a new screen.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    private fun makeTicketMessageIntent(pushId: String): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = PushAttributes.Type.TICKET_MESSAGE.toString() + pushId
            putExtra("MainActivity.OPEN_FROM_PUSH_EXTRA", true)
            putExtra(PUSH_TYPE, PushAttributes.Type.TICKET_MESSAGE.toString())
            putExtra(
                "MainActivity.SCREEN_NAVIGATION_EXTRA",
                PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_INFO.ordinal
            )
            putExtra("MainActivity.TAB_NAVIGATION_EXTRA", 1)
            putExtra("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", pushId.toLong())
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    /**
     * News and news comments select the dashboard bottom section and its tab constants, instead of
     * the screen extra the ticket intents use.
     */
    private fun makeNewsIntent(pushId: String): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = PushAttributes.Type.NEWS.toString() + pushId
            putExtra("MainActivity.OPEN_FROM_PUSH_EXTRA", true)
            putExtra(PUSH_TYPE, PushAttributes.Type.NEWS.toString())
            putExtra("MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA", NavigationSections.DASHBOARD.ordinal)
            putExtra("MainActivity.TAB_NAVIGATION_EXTRA", DashboardFragment.NEWS_TAB)
            putExtra("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", pushId.toLong())
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    private fun makeNewsCommentIntent(pushId: String): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = PushAttributes.Type.NEWS_COMMENT.toString() + pushId
            putExtra("MainActivity.OPEN_FROM_PUSH_EXTRA", true)
            putExtra(PUSH_TYPE, PushAttributes.Type.NEWS_COMMENT.toString())
            putExtra("MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA", NavigationSections.DASHBOARD.ordinal)
            putExtra("MainActivity.TAB_NAVIGATION_EXTRA", DashboardFragment.NEWS_COMMENT_TAB)
            putExtra("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", pushId.toLong())
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    /**
     * Bills section, BILLS tab, and the fixed inner-section value 546, together with the bill id.
     */
    private fun makeBillIntent(pushId: String): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = PushAttributes.Type.BILL.toString() + pushId
            putExtra("MainActivity.OPEN_FROM_PUSH_EXTRA", true)
            putExtra(PUSH_TYPE, PushAttributes.Type.BILL.toString())
            putExtra("MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA", NavigationSections.BILLS.ordinal)
            putExtra("MainActivity.TAB_NAVIGATION_EXTRA", BillsTabFragment.Tabs.BILLS.ordinal)
            putExtra("MainActivity.INNER_SECTION_NAVIGATION_EXTRA", 546)
            putExtra("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", pushId.toLong())
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    /**
     * No entity id is added and the action carries no id, so every BILLS notification shares one
     * PendingIntent.
     */
    private fun makeBillsIntent(): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = PushAttributes.Type.BILLS.toString()
            putExtra("MainActivity.OPEN_FROM_PUSH_EXTRA", true)
            putExtra(PUSH_TYPE, PushAttributes.Type.BILLS.toString())
            putExtra("MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA", NavigationSections.BILLS.ordinal)
            putExtra("MainActivity.TAB_NAVIGATION_EXTRA", BillsTabFragment.Tabs.BILLS.ordinal)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    /**
     * Utilities and repairs intents differ only in the PaymentInfo.Type ordinal passed as the
     * inner section; both open the SUMMARY tab of the bills section.
     */
    private fun makePersonalAccountUtilitiesIntent(pushId: String): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = PushAttributes.Type.PERSONAL_ACCOUNT_UTILITIES.toString() + pushId
            putExtra("MainActivity.OPEN_FROM_PUSH_EXTRA", true)
            putExtra(PUSH_TYPE, PushAttributes.Type.PERSONAL_ACCOUNT_UTILITIES.toString())
            putExtra("MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA", NavigationSections.BILLS.ordinal)
            putExtra("MainActivity.TAB_NAVIGATION_EXTRA", BillsTabFragment.Tabs.SUMMARY.ordinal)
            putExtra("MainActivity.INNER_SECTION_NAVIGATION_EXTRA", PaymentInfo.Type.UTILITIES.ordinal)
            putExtra("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", pushId.toLong())
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    private fun makePersonalAccountRepairsIntent(pushId: String): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = PushAttributes.Type.PERSONAL_ACCOUNT_REPAIRS.toString() + pushId
            putExtra("MainActivity.OPEN_FROM_PUSH_EXTRA", true)
            putExtra(PUSH_TYPE, PushAttributes.Type.PERSONAL_ACCOUNT_REPAIRS.toString())
            putExtra("MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA", NavigationSections.BILLS.ordinal)
            putExtra("MainActivity.TAB_NAVIGATION_EXTRA", BillsTabFragment.Tabs.SUMMARY.ordinal)
            putExtra("MainActivity.INNER_SECTION_NAVIGATION_EXTRA", PaymentInfo.Type.REPAIR.ordinal)
            putExtra("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", pushId.toLong())
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    /**
     * The counters section is chosen with no tab extra; only the entity id tells this push apart
     * from METER_VALUE_FIRST_DATE.
     */
    private fun makeMetersConfigurationItemIntent(pushId: String): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = PushAttributes.Type.METERS_CONFIGURATION_ITEM.toString() + pushId
            putExtra("MainActivity.OPEN_FROM_PUSH_EXTRA", true)
            putExtra(PUSH_TYPE, PushAttributes.Type.METERS_CONFIGURATION_ITEM.toString())
            putExtra("MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA", NavigationSections.COUNTERS.ordinal)
            putExtra("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", pushId.toLong())
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    private fun makeMetersFirstDate(pushId: String): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = PushAttributes.Type.METER_VALUE_FIRST_DATE.toString() + pushId
            putExtra("MainActivity.OPEN_FROM_PUSH_EXTRA", true)
            putExtra(PUSH_TYPE, PushAttributes.Type.METER_VALUE_FIRST_DATE.toString())
            putExtra("MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA", NavigationSections.COUNTERS.ordinal)
            putExtra("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", pushId.toLong())
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    /**
     * Like BILLS, the action has no id, and the tab extra is the fixed value 547.
     */
    private fun makeNewDocumentIntent(): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = PushAttributes.Type.NEW_DOCUMENT.toString()
            putExtra("MainActivity.OPEN_FROM_PUSH_EXTRA", true)
            putExtra(PUSH_TYPE, PushAttributes.Type.NEW_DOCUMENT.toString())
            putExtra("MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA", NavigationSections.DASHBOARD.ordinal)
            putExtra("MainActivity.TAB_NAVIGATION_EXTRA", 547)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    /**
     * PUSH_TYPE has the same value as the data key read in onMessageReceived, and ENTITY_ID the
     * same as the id key. PUSH_TYPE is also the extra key under which the builders store the type
     * name.
     */
    companion object {
        const val NEW_CHAT_MESSAGE_ACTION =
            "ru.velrefen.app.pushes.NotificationService.NEW_CHAT_MESSAGE_ACTION"
        const val PUSH_TYPE = "type"
        const val ENTITY_ID = "entityId"
    }
}
