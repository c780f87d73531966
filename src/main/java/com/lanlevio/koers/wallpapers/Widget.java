/*
 * App widget provider that hands each lifecycle callback to the WidgetService singleton after
 * letting the base class run. Enabling starts the service and its analytics, updates and option
 * changes are forwarded with their widget ids, and deleted ids are forgotten.
 */
package com.lanlevio.koers.wallpapers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanlevio.koers.wallpapers.services.WidgetService;

public class Widget extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        WidgetService.getInstance().startWidgetService(context);
        WidgetService.getInstance().enableAnalytics(context);

    } // End of onEnabled method

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // All ids due for an update are passed in one call.
        WidgetService.getInstance().updateWidgets(context, appWidgetManager, appWidgetIds);

    } // End of onUpdate method

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        WidgetService.getInstance().onWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

    } // End of onAppWidgetOptionsChanged method

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        WidgetService.getInstance().forgetWidgets(context, appWidgetIds);

    } // End of onDeleted method

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard widget broadcasts to the callbacks above, so
        // handleWidgetAction also sees every intent, including those already handled there.
        super.onReceive(context, intent);

        WidgetService.getInstance().handleWidgetAction(context, intent);

    } // End of onReceive method

} // End of Widget class
