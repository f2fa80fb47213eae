/*
 * Draws a home-screen toggle button whose tap opens TransparentActivity with the
 * BOSCH_FLASHLIGHT_WIDGET action, and whose image switches between an on and an off drawable.
 * onUpdate attaches that click to each placed widget. An UPDATE_UI broadcast carrying a boolean
 * "active" extra makes onReceive build fresh views and hand them to updateWidget, which sets the
 * image, reattaches the click and pushes the views to every instance of this provider.
 */
package de.veldalin.bosch.common.led.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import de.veldalin.bosch.common.R;
import de.veldalin.bosch.common.led.helper.TransparentActivity;

public class LedWidget extends AppWidgetProvider
{
	public static final  String BOSCH_FLASHLIGHT = "BOSCH_FLASHLIGHT";
	public static final  String BOSCH_FLASHLIGHT_WIDGET = "BOSCH_FLASHLIGHT_WIDGET";
	public static final  String UPDATE_UI = "UPDATE_UI";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{	
		final int N = appWidgetIds.length;

		for (int i = 0; i < N; i++)
		{
			int appWidgetId = appWidgetIds[i];

			RemoteViews views = new RemoteViews(context.getPackageName(),  R.layout.widget_layout);

			Intent intent = new Intent(context, TransparentActivity.class);
			intent.setAction(BOSCH_FLASHLIGHT_WIDGET);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			// Request code 0 with FLAG_UPDATE_CURRENT makes every instance share one
			// PendingIntent, refreshed in place rather than duplicated.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.toggleBt, pendingIntent);
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		super.onReceive(context, intent);
		
		// super.onReceive already routes the system's update broadcasts to onUpdate, so only
		// UPDATE_UI needs handling here.
		if(!UPDATE_UI.equals(intent.getAction()))
			return;
		
		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
		// A broadcast without the "active" extra counts as false and shows the off image.
		updateWidget(intent.getBooleanExtra("active", false), context, rv);
	}
	
	public static void updateWidget(boolean active, Context context, RemoteViews remoteViews)
	{
		if(active)
		{
			remoteViews.setImageViewResource(R.id.toggleBt, R.drawable.btn_on);
		}else{
			remoteViews.setImageViewResource(R.id.toggleBt, R.drawable.btn_off);
		}
		// These views replace the whole widget, so they carry the click of onUpdate too.
		Intent intent = new Intent(context, TransparentActivity.class);
		intent.setAction(BOSCH_FLASHLIGHT_WIDGET);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		remoteViews.setOnClickPendingIntent(R.id.toggleBt, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName name = new ComponentName(context.getPackageName(), LedWidget.class.getName());
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(name);
		// One RemoteViews goes to every id of this provider, so all placed widgets show the same
		// state; with no widgets placed the array is empty and nothing is drawn.
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}
}
