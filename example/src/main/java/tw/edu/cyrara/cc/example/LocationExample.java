package tw.edu.cyrara.cc.example;

import java.util.List;

import tw.edu.cyrara.cc.location.client.tool.BasicLocationClient;
import tw.edu.cyrara.cc.location.client.tool.config.BasicLocationConfig;
import tw.edu.cyrara.cc.location.client.tool.response.ResponseListener;
import tw.edu.cyrara.cc.location.data.place.Place;
import tw.edu.cyrara.cc.location.data.unit.Unit;

/**
 * Arguments: a location config file and a keyword. Prints the places matching the keyword, then,
 * through the asynchronous interface, the units in them.
 */
public class LocationExample {

	public static void main(String[] args) {
		BasicLocationClient client = new BasicLocationClient(new BasicLocationConfig().configure(args[0]));
		for (Place place : client.getPlaces(args[1])) {
			System.out.println(place.getName() + " " + place.getType());
		}
		client.getPlaceUnits(args[1], new ResponseListener<Unit>() {
			@Override
			public void onResponse(List<Unit> units) {
				units.forEach(unit -> System.out.println(unit.getName() + " @ " + unit.getPlace()));
			}

			@Override
			public void onError(Throwable error) {
				error.printStackTrace();
			}
		});
	}
}
