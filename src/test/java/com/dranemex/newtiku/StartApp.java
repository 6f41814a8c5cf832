package com.dranemex.newtiku;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranemex.newtiku.standin.StandInServer;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README "The start"; not part of the default test run): launches the app as Android
 * does, the manifest's MAIN/LAUNCHER activity, with the stand-in server up, and follows a first
 * launch: the privacy dialog is shown and the user agrees; on the login screen a seeded user signs
 * in with account and password; on the subject choice the user picks the first category; on the
 * main screen the user opens the Mine tab and its settings; from the settings the user looks into
 * the profile and the about page and goes on to account safety, and from there into the phone,
 * email and password screens. Each screen reached is printed (activity
 * class and visible texts) and saved as a PNG under target/screens/. The run stops at a screen
 * that starts nothing more by itself, or at one whose class is not built yet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static final int MAX_SCREENS = 20;
    private final File screensDir = new File("target/screens");
    private int screenNo;

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        System.out.println("[start] stand-in server " + server.baseUrl() + " (-Dnewtiku.server)");
        screensDir.mkdirs();

        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        assertNotNull("the manifest names no launcher activity", launchers.isEmpty() ? null : launchers.get(0));
        String name = launchers.get(0).activityInfo.name;
        launch.setClassName(pkg, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Dialog seen = null;
        Intent next = launch;
        while (next != null && screenNo < MAX_SCREENS) {
            Class<? extends Activity> type = activityClass(next.getComponent().getClassName());
            if (type == null) {
                System.out.println("[start] next screen " + next.getComponent().getClassName()
                        + " is not built yet (README \"Out of the build\"); the start ends here.");
                return;
            }
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            idle();
            screen(activity.getClass().getName(), activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != seen && dialog.isShowing()) {
                seen = dialog;
                screen("dialog over " + activity.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                if (!agree(dialog)) {
                    return;
                }
                idle();
            }
            if (!userActs(activity)) {
                return;
            }
            next = nextScreen(activity);
        }
        System.out.println("[start] done: " + screenNo + " screen(s) in " + screensDir.getPath());
    }

    /** The first launch's consent: the user taps "agree". */
    private boolean agree(Dialog dialog) {
        int ok = dialog.getContext().getResources().getIdentifier("privacy_ok", "id", dialog.getContext().getPackageName());
        View button = ok == 0 ? null : dialog.findViewById(ok);
        if (button == null) {
            System.out.println("[start] a dialog waits for the user; the start ends here.");
            return false;
        }
        System.out.println("[start] user taps \"" + ((TextView) button).getText() + "\"");
        button.performClick();
        return true;
    }

    /**
     * What the user does on a screen that waits for input: on the login screen a seeded user
     * signs in with account and password; on the subject choice the first category is picked.
     * Then the app's answer is awaited (the stand-in server runs on other threads). False when
     * the screen could not be worked.
     */
    private boolean userActs(Activity activity) throws Exception {
        String name = activity.getClass().getName();
        boolean waitsForUser = name.endsWith(".mine.view.login.LoginActivity")
                || name.endsWith(".main.ui.choose_subject.ChooseSubjectActivity");
        // Starts the earlier screens asked for are behind us: only what the user's action starts counts.
        while (waitsForUser && shadowOf(activity).getNextStartedActivity() != null) {
            idle();
        }
        if (name.endsWith(".mine.view.login.LoginActivity")) {
            String account = "student";
            ((TextView) view(activity, "login_name")).setText(account);
            ((TextView) view(activity, "login_password")).setText("123456");
            View agreement = view(activity, "login_iv_check_box_privacy");
            if (!agreement.isSelected()) {
                agreement.performClick();
            }
            System.out.println("[start] user enters account \"" + account + "\" and its password, with the agreement ticked, and taps \""
                    + ((TextView) view(activity, "login_btn_login")).getText() + "\"");
            view(activity, "login_btn_login").performClick();
            return awaitNext(activity);
        }
        if (name.endsWith(".main.ui.choose_subject.ChooseSubjectActivity")) {
            ViewGroup list = (ViewGroup) view(activity, "recycler");
            long end = System.currentTimeMillis() + 10000;
            while (list.getChildCount() == 0 && System.currentTimeMillis() < end) {
                idle();
                list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 720, 1280);
                Thread.sleep(10);
            }
            if (list.getChildCount() == 0) {
                System.out.println("[start] the subject list stays empty; the start ends here.");
                return false;
            }
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(0), texts);
            System.out.println("[start] user taps the category " + texts);
            list.getChildAt(0).performClick();
            return awaitNext(activity);
        }
        if (name.endsWith(".main.ui.main.MainActivity")) {
            while (shadowOf(activity).getNextStartedActivity() != null) {
                idle();
            }
            BottomNavigationViewEx tabs = (BottomNavigationViewEx) view(activity, "bottom_view");
            long end = System.currentTimeMillis() + 10000;
            while (tabs.getMenu().size() == 0 && System.currentTimeMillis() < end) {
                idle();
                Thread.sleep(10);
            }
            if (tabs.getMenu().size() == 0) {
                System.out.println("[start] the main screen has no tabs; the start ends here.");
                return false;
            }
            System.out.println("[start] user opens the last tab \"" + tabs.getMenu().getItem(tabs.getMenu().size() - 1).getTitle() + "\"");
            tabs.setCurrentItem(tabs.getMenu().size() - 1);
            idle();
            View settings = activity.getWindow().getDecorView().findViewWithTag("goSetting");
            if (settings == null) {
                System.out.println("[start] the Mine tab shows no settings entry; the start ends here.");
                return false;
            }
            screen("Mine tab of MainActivity", activity.getWindow().getDecorView());
            System.out.println("[start] user taps settings");
            settings.performClick();
            return awaitNext(activity);
        }
        if (name.endsWith(".mine.view.setting.SettingActivity")) {
            View root = activity.getWindow().getDecorView();
            visit(activity, root.findViewWithTag("goUserInfo"));
            visit(activity, root.findViewWithTag("goAboutMine"));
            System.out.println("[start] user taps account safety");
            root.findViewWithTag("goAccountSafe").performClick();
            return awaitNext(activity);
        }
        if (name.endsWith(".mine.view.setting.account_safe.AccountSafeActivity")) {
            // The rows: change phone, bind email, forget password (a web page), change password.
            ViewGroup rows = (ViewGroup) view(activity, "topbar").getParent();
            visit(activity, rows.getChildAt(1));
            visit(activity, rows.getChildAt(2));
            visit(activity, rows.getChildAt(4));
        }
        return true;
    }

    /** The user taps a row, looks at the screen it opens (answers awaited) and comes back. */
    private void visit(Activity from, View row) throws Exception {
        List<String> label = new ArrayList<>();
        collectTexts(row, label);
        System.out.println("[start] user taps " + label);
        row.performClick();
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = intent == null || intent.getComponent() == null ? null : activityClass(intent.getComponent().getClassName());
        if (type == null) {
            System.out.println("[start] it opens no screen that is built");
            return;
        }
        Activity shown = Robolectric.buildActivity(type, intent).setup().visible().get();
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        screen(shown.getClass().getName(), shown.getWindow().getDecorView());
        System.out.println("[start] user goes back");
        shown.finish();
        idle();
    }

    private static View view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /** Waits until the activity starts its next screen (answers arrive from the server thread). */
    private static boolean awaitNext(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        return true;
    }

    /** The next screen of the app this activity started; a library's helper screens are skipped. */
    private static Intent nextScreen(Activity activity) {
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null
                    && intent.getComponent().getClassName().startsWith(activity.getPackageName() + ".")) {
                return intent;
            }
        }
        System.out.println("[start] " + activity.getClass().getSimpleName() + " waits for the user; the start ends here.");
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void screen(String title, View root) throws IOException {
        screenNo++;
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[start] screen " + screenNo + ": " + title);
        for (String text : texts) {
            System.out.println("    | " + text);
        }
        File png = new File(screensDir, String.format("%02d_%s.png", screenNo,
                title.replaceAll("^.*\\.", "").replaceAll("[^A-Za-z0-9]+", "_")));
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    -> " + png.getPath());
    }

    private static void collectTexts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                into.add(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), into);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
