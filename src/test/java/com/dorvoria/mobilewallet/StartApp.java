/*
 * Runs one Robolectric test from a plain main method, handing it the command-line steps through a
 * system property because JUnitCore passes no arguments to tests. The test builds an AppDriver
 * against the in-process server and starts the app. For each step it parses a verb and an
 * argument, calls the matching driver action and prints what followed. show reports only what is
 * new since the previous step (toasts, notifications and intents that left the app), then the
 * screen text and a numbered screenshot.
 */
package com.dorvoria.mobilewallet;

import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Starts the app under Robolectric (its host here) with the bank server stand-in in this process,
 * and does what the arguments say, one step each, printing every screen and saving it as
 * target/screens/NN.png:
 * <pre>
 *   click:ID_OR_TEXT   type:ID=TEXT   menu:ID   back   wait:SECONDS   otp:TARGET=FIELD_ID   photo   fingerprint
 *   pull:ID   row:TEXT   date:YYYY-MM-DD   choose:SPINNER_ID=TEXT   sign:ID   qr:TEXT   gallery[:TEXT]
 *   film:SECONDS   gps:LATITUDE,LONGITUDE   push:JSON   swipe:TEXT   icon:ID
 * </pre>
 * pull: pulls down the pull-to-refresh layout ID; row: taps the list row that shows TEXT; date: sets
 * the shown date picker and confirms it; choose: picks the drop-down item that shows TEXT; sign:
 * draws a stroke on the signature pad ID; qr: the open camera sees a QR code holding TEXT; gallery:
 * the photo picker hands back a picture (of a QR code holding TEXT, if given); film: the open video
 * camera records that long; gps: the phone's location is fixed there; push: a push message with
 * this data payload arrives; swipe: swipes the list row that shows TEXT to the left; icon: taps the
 * icon at the end of field ID.
 * otp: types the last one-time password that the server sent to TARGET (an e-mail address or a
 * mobile number) into the field; photo: the shown camera screen takes a picture; fingerprint: the shown biometric prompt succeeds. Run: {@code mvn -q test-compile exec:java -Dexec.args="..."};
 * -Dwallet.android.id=... starts it on a phone with another Android id (one not registered).
 */
public class StartApp {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The steps are joined with newlines, so no single step may contain a newline itself; the
        // test splits them back on the same character.
        System.setProperty("wallet.start.steps", String.join("\n", args));
        // runClasses catches test failures itself, so they are printed below rather than thrown.
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getMessage());
            failure.getException().printStackTrace(System.out);
        }
        // The exit status is 1 if any step threw or any assertion failed, so a calling script can
        // check the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {

        @Test
        public void run() throws Exception {
            // Without -Dwallet.android.id the phone uses the seed device id that the server has on
            // record.
            AppDriver phone = new AppDriver(System.getProperty("wallet.android.id", bankserver.BankState.SEED_DEVICE_ID));
            System.out.println("Bank server stand-in: " + AppDriver.server().baseUrl()
                    + " (seed account ana.reyes@example.com, password Wallet2024x)");
            phone.start();
            show(phone, 0, "start");
            String steps = System.getProperty("wallet.start.steps", "");
            int n = 0;
            // An empty property maps to no steps. Otherwise "".split would yield one empty step,
            // which would reach the default branch and throw.
            for (String step : steps.isEmpty() ? new String[0] : steps.split("\n")) {
                // Only the first colon separates the verb, so an argument may contain colons of
                // its own, as in push:JSON.
                int colon = step.indexOf(':');
                String verb = colon < 0 ? step : step.substring(0, colon);
                String arg = colon < 0 ? "" : step.substring(colon + 1);
                // The argument is split at the first '=' only, so type:usernameEditText=a=b types
                // "a=b" into usernameEditText. A step without '=' leaves pair with one element,
                // and type, otp and choose then fail with ArrayIndexOutOfBoundsException.
                String[] pair = arg.split("=", 2);
                switch (verb) {
                    case "click": phone.click(arg); break;
                    case "type": phone.type(pair[0], pair[1]); break;
                    case "menu": phone.menu(arg); break;
                    case "back": phone.back(); break;
                    case "photo": phone.takePhoto(); break;
                    case "fingerprint": phone.touchFingerprintSensor(); break;
                    case "wait": phone.waitFor(Duration.ofSeconds(Long.parseLong(arg))); break;
                    // The password is read from the server state when this step runs, so an
                    // earlier step must already have made the server send one to that address or
                    // number.
                    case "otp": phone.type(pair[1], AppDriver.server().state().lastOtp(pair[0])); break;
                    case "pull": phone.pullToRefresh(arg); break;
                    case "row": phone.clickRow(arg); break;
                    // YYYY-MM-DD is split on '-' into year, month and day as integers, so a month
                    // written 05 parses to 5.
                    case "date": String[] ymd = arg.split("-");
                        phone.pickDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2])); break;
                    case "choose": phone.choose(pair[0], pair[1]); break;
                    case "sign": phone.draw(arg); break;
                    case "qr": phone.cameraSees(AppDriver.qr(arg)); break;
                    // A bare gallery step hands back the driver's photo; with text it hands back a
                    // generated QR picture.
                    case "gallery": phone.pickImage(arg.isEmpty() ? phone.photo() : AppDriver.qr(arg)); break;
                    case "film": phone.film(Duration.ofSeconds(Long.parseLong(arg))); break;
                    case "gps": String[] fix = arg.split(",");
                        // Double.parseDouble ignores surrounding spaces, so gps:14.6, 121.0 also
                        // parses.
                        phone.gpsFix(Double.parseDouble(fix[0]), Double.parseDouble(fix[1])); break;
                    case "push": phone.receivePush(arg); break;
                    case "swipe": phone.swipeRowLeft(arg); break;
                    case "icon": phone.tapFieldIcon(arg); break;
                    default: throw new IllegalArgumentException("Unknown step: " + step);
                }
                // The start screen is step 0 and steps count from 1, so screenshots run 00.png,
                // 01.png and onwards in step order.
                show(phone, ++n, step);
            }
        }

        /** How many of the intents that left the app, and which notifications, are printed. */
        private static int externalShown;
        private static final Set<Notification> notificationsShown = new HashSet<>();

        /**
         * Prints the step header, then the events new since the last call, then the screen. It
         * must run once after every step for the counters to stay in step.
         */
        private static void show(AppDriver phone, int n, String step) throws Exception {
            System.out.println();
            System.out.println("## " + n + ". " + step);
            for (String toast : phone.newToasts()) {
                System.out.println("toast: " + toast);
            }
            NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
            for (Notification notification : Shadows.shadowOf(manager).getAllNotifications()) {
                // getAllNotifications lists every notification still posted, so a set of those
                // already printed keeps each one from reappearing after every later step.
                if (notificationsShown.add(notification)) {
                    System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                            + " - " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
                }
            }
            List<android.content.Intent> external = phone.external;
            // externalShown keeps its value across calls, so only intents appended since the
            // previous show are printed.
            for (; externalShown < external.size(); externalShown++) {
                System.out.println("leaves the app: " + external.get(externalShown));
            }
            System.out.print(phone.screen());
            // %02d pads to two digits, so step 100 and later get three-digit names.
            phone.screenshot(new File(String.format("target/screens/%02d.png", n)));
        }
    }
}
