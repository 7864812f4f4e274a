/*
 * The weather reply: weather0 holds one day's icon name and its lowest and highest temperatures as
 * text, and city holds the city name.
 */
package tsou.lib.bean;

import java.io.Serializable;

import tsou.lib.base.TsouBean;

/**
 * The server's weather for the app's city: today's forecast and the city.
 */
public class WeatherJsonBean extends TsouBean {

	private static final long serialVersionUID = 1L;

	private Weather weather0;
	private City city;

	public Weather getWeather0() {
		return weather0;
	}

	public City getCity() {
		return city;
	}

	/** A day's forecast: its icon name and temperatures in ℃. */
	public static class Weather implements Serializable {

		/**
		 * The nested classes are Serializable too, because serializing the outer bean writes these
		 * fields as well.
		 */
		private static final long serialVersionUID = 1L;

		private String logo;
		private String lowest;
		private String highest;

		public String getLogo() {
			return logo;
		}

		public String getLowest() {
			return lowest;
		}

		public String getHighest() {
			return highest;
		}
	}

	/** The city the weather is for. */
	public static class City implements Serializable {

		private static final long serialVersionUID = 1L;

		private String city;

		public String getCity() {
			return city;
		}
	}
}
