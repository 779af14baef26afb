// Stand-in for xUtils (com.lidroid.xutils), written from this app's callers: sets @ContentView, binds @ViewInject fields and event-annotated methods by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	private interface Finder {
		View find(int id);
	}

	public static void inject(final Activity activity) {
		ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
		if (contentView != null) {
			activity.setContentView(contentView.value());
		}
		inject(activity, new Finder() {
			public View find(int id) {
				return activity.findViewById(id);
			}
		});
	}

	public static void inject(Object handler, final View root) {
		inject(handler, new Finder() {
			public View find(int id) {
				return root.findViewById(id);
			}
		});
	}

	private static void inject(Object handler, Finder finder) {
		for (Class<?> c = handler.getClass(); c != null && !c.getName().startsWith("android.") && !c.getName().startsWith("java."); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject vi = field.getAnnotation(ViewInject.class);
				if (vi == null) continue;
				View v = finder.find(vi.value());
				if (v == null) continue;
				try {
					field.setAccessible(true);
					field.set(handler, v);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
			// Only @OnClick and @OnRadioGroupCheckedChange methods are wired in this stub, while
			// xUtils also binds methods marked with its other event annotations, such as long
			// clicks and list item clicks.
			for (Method method : c.getDeclaredMethods()) {
				OnClick click = method.getAnnotation(OnClick.class);
				OnRadioGroupCheckedChange rg = method.getAnnotation(OnRadioGroupCheckedChange.class);
				if (click != null || rg != null) method.setAccessible(true);
				if (click != null) {
					for (int id : click.value()) {
						View v = finder.find(id);
						if (v != null) v.setOnClickListener(clickListener(handler, method));
					}
				}
				if (rg != null) {
					for (int id : rg.value()) {
						View v = finder.find(id);
						if (v != null) ((RadioGroup) v).setOnCheckedChangeListener(checkedListener(handler, method));
					}
				}
			}
		}
	}

	private static View.OnClickListener clickListener(final Object handler, final Method method) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				call(handler, method, v);
			}
		};
	}

	private static RadioGroup.OnCheckedChangeListener checkedListener(final Object handler, final Method method) {
		return new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				call(handler, method, group, checkedId);
			}
		};
	}

	/** Calls the method with the listener's arguments, or with none if it declares none. */
	private static void call(Object handler, Method method, Object... args) {
		try {
			method.invoke(handler, method.getParameterTypes().length == 0 ? new Object[0] : args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException) throw (RuntimeException) t;
			if (t instanceof Error) throw (Error) t;
			throw new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
