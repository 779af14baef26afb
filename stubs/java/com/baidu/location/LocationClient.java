// Stand-in for the Baidu location SDK (com.baidu.location): the device's position comes from the system
// property "location" ("lat,lng"); start() and requestLocation() deliver it to the registered listeners,
// nothing is delivered while the property is unset.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		deliver();
	}

	public void stop() {
		started = false;
	}

	public void requestLocation() {
		if (started) {
			deliver();
		}
	}

	private void deliver() {
		String value = System.getProperty("location");
		if (value == null || value.indexOf(',') < 0) {
			return;
		}
		String[] parts = value.split(",");
		BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()),
				Double.parseDouble(parts[1].trim()));
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
			l.onReceiveLocation(location);
		}
	}
}
