/*
 * Holds two untyped fields, name and context, whose meaning depends on which constructor built the
 * instance. Built with a String and CrashFiles, it creates a marker file with that name in the
 * CrashFiles directory. Built with a Scope and a name, it binds values into that scope. Built with
 * a Context and a name, it forwards received strings to g_2.l. Each method casts the fields to the
 * types one specific constructor stores, so it only works on instances from that constructor.
 */
package app.signals;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.internal.util.g_2;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;

import measurement.Scope;
import measurement.ScopeBinder;
import measurement.Value;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import ads.StringReceiver;

import com.google.android.gms.ads.internal.AdServices;

import crashlytics.CrashFiles;

import events.EventHandler;

import mediation.AdapterListener;

import text.Strings;

public class CrashMarker implements StringReceiver, EventHandler, ScopeBinder {
    public final Object name;
    public final Object context;

    public CrashMarker(String name, CrashFiles files) {
        this.name = name;
        this.context = files;
    }

    /**
     * Returns true only when createNewFile made a new file; it returns false both when the file
     * already exists and when an IOException is caught and logged.
     */
    public boolean createMarker() {
        try {
            return getMarkerFile().createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", Strings.builder("Error creating marker: ").append((String) this.name).toString(), e);
            return false;
        }
    }

    /**
     * Valid only for instances built with a Scope and a name: the value is defined under the name
     * in the scope from copy(), and the same name is set to TRUE in that scope's flags map.
     */
    @Override
    public Scope bind(Value value) {
        Scope scope = ((Scope) this.context).copy();
        String name = (String) this.name;
        scope.define(name, value);
        ((Map) scope.flags).put(name, Boolean.TRUE);
        return scope;
    }

    /**
     * Valid only for the (String, CrashFiles) constructor; createMarker depends on this path.
     */
    public File getMarkerFile() {
        return new File(((CrashFiles) this.context).getDirectory(), (String) this.name);
    }

    /**
     * Valid only for the (Context, String) constructor, because context is cast to Context here.
     */
    @Override
    public void receive(String value) {
        g_2 workerScheduler = AdServices.instance.utils;
        g_2.l((Context) this.context, (String) this.name, value);
    }

    public CrashMarker(CustomEventAdapter customEventAdapter, AdapterListener listener) {
        this.context = customEventAdapter;
        this.name = listener;
    }

    public CrashMarker(Scope scope, String name) {
        this.context = scope;
        this.name = name;
    }

    public CrashMarker(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
