/*
 * Static launchers that start each app screen, plus small helpers over the app's package-named
 * private preferences file. Every launcher builds an explicit Intent and sets
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when the caller passes a non-Activity context, as
 * MenuGeneral does with its application context. The two settings launchers catch any exception
 * and pass a message to MenuGeneral.saveToLog instead of letting it propagate. The preference
 * helpers all use the file named after the package, which is separate from the default preferences
 * MenuGeneral uses for its rating counter.
 */
package com.evvitra.andspider.gp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evvitra.andspider.gp.solitaire.activities.ActivityBestSolitaire;
import com.evvitra.andspider.gp.solitaire.activities.ActivityGameSolitaire;
import com.evvitra.andspider.gp.solitaire.activities.ActivityHelpSolitaire;
import com.evvitra.andspider.gp.solitaire.activities.ActivitySettingsSolitaire;
import com.evvitra.andspider.gp.spider.activities.ActivityBestSpider;
import com.evvitra.andspider.gp.spider.activities.ActivityGameSpider;
import com.evvitra.andspider.gp.spider.activities.ActivityHelpSpider;
import com.evvitra.andspider.gp.spider.activities.ActivitySettingsSpider;

public class MyStaff {

    public static void showMenuGeneral(Context ctx){
        Intent it= new Intent(ctx, MenuGeneral.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(it);
    }
    /**
     * Passes the game under the extra key "game". MenuGeneral sends "spider" or "solitaire", so
     * any reader of this extra has to use the same key and values.
     */
    public static void showActivityMenu(Context ctx, String game){
        Intent it = new Intent(ctx, ActivityMenu.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("game", game);
        ctx.startActivity(it);
    }
    public static void showActivityHelpSolitaire(Context ctx){
        Intent it= new Intent(ctx, ActivityHelpSolitaire.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(it);
    }
    public static void startSpiderGame(Context ctx){
        Intent it= new Intent(ctx, ActivityGameSpider.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(it);
    }
    public static void startSolitaireGame(Context ctx){
        Intent it = new Intent(ctx, ActivityGameSolitaire.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(it);
    }
    public static void showActivityHelpSpider(Context ctx){
        Intent it=new Intent(ctx, ActivityHelpSpider.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(it);
    }
    public static void showActivityBestSpider(Context ctx){
        Intent it = new Intent(ctx, ActivityBestSpider.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(it);
    }
    public static void showMemory(Context ctx) {
    }
    public static void showActivitySettingsSpider(Context ctx){
        // A failure to start the screen is caught here, so the caller carries on. The logged
        // message is prefixed with a tag showing where it came from.
        try {

            Intent it= new Intent(ctx, ActivitySettingsSpider.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(it);
        } catch (Exception e) {
            if(e!=null){
                MenuGeneral.saveToLog(ctx, "onCreateSettings" + e.getMessage());
            }else{
                MenuGeneral.saveToLog(ctx, "onCreateSettings");
            }
        }
    }
    public static void showActivityBestSolitaire(Context ctx){
        Intent it= new Intent(ctx, ActivityBestSolitaire.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(it);
    }
    public static void showActivitySettingsSolitaire(Context ctx){
        try {

            Intent it=new Intent(ctx, ActivitySettingsSolitaire.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(it);
        } catch (Exception e) {
            if(e!=null){
                MenuGeneral.saveToLog(ctx, "click_listener" + e.getMessage());
            }else{
                MenuGeneral.saveToLog(ctx, "click_listener");
            }
        }
    }
    /**
     * commit writes synchronously and returns only after the file is updated, so a following
     * getVibrateSettings sees the new value.
     */
    static void saveVibrateSettings(boolean vibrate, Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = settings.edit();
        prefEditor.putBoolean("vibrate", vibrate);
        prefEditor.commit();
    }
    /**
     * Defaults to true when the key was never saved, so a fresh install reads true.
     */
    static boolean getVibrateSettings(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        return settings.getBoolean("vibrate", true);
    }
    /**
     * Reads any int key from the shared package file and returns defVal when the key is absent.
     * SoundClass keeps its isSound flag in this same file.
     */
    public static int getIntPref(Context ctx, String prefName, int defVal){
        SharedPreferences settings = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        return settings.getInt(prefName, defVal);
    }
    public static boolean getBoolPref(Context ctx, String prefName, boolean defVal){
        SharedPreferences settings = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        return settings.getBoolean(prefName, defVal);
    }
    /**
     * Writes with commit, so the value is stored before the call returns and getBoolPref with the
     * same name then reads it.
     */
    public static void saveBoolPref(Context ctx, String prefName, boolean value){
        SharedPreferences settings = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = settings.edit();
        prefEditor.putBoolean(prefName, value);
        prefEditor.commit();
    }
}
