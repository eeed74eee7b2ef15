package com.melsatro.ehibaseui.example;

import android.app.Activity;
import android.content.Intent;

import com.torvidex.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command for activities the launcher does not reach: starts the manifest's
 * activity named by -Dactivity (default: the UI library example) under Robolectric as Android
 * would and prints the screen (activity, title, visible text). Not a test (surefire runs it only
 * when named with -Dtest=StartExample).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() {
        String name = System.getProperty("activity", EhiLibraryExampleActivity.class.getName());
        Activity activity = new AppFlow().start(
                new Intent().setClassName(RuntimeEnvironment.getApplication(), name));
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("title: " + activity.getTitle());
        System.out.println("visible text:\n" + AppFlow.text(activity.getWindow().getDecorView()));
    }
}
