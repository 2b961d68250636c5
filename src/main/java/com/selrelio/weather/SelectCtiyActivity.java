/*
 * Lets the user pick a city. The list is read from a raw resource, sorted by letter and indexed so
 * the letter bar can jump to a section, and typing filters into a second list that replaces the
 * first. Picking from either list stores the city, starts WeatherUpdateService to fetch its
 * weather and closes the screen. loadCities must run before the adapters are made.
 */
package com.selrelio.weather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.lorrelix.weather.R;
import com.selrelio.model.City;
import com.selrelio.plistview.LetterBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cities of res/raw/cities.txt, grouped by the first letter of their pinyin, with a letter bar
 * and a search box.
 */
public class SelectCtiyActivity extends Activity implements TextWatcher {

	/** Letter to the position of its first city in cityListView. */
	final Map<String, Integer> sectionPositions = new HashMap<String, Integer>();
	private final List<City> cities = new ArrayList<City>();

	ListView cityListView;
	ListView searchListView;
	CityAdapter cityAdapter;
	CityAdapter searchAdapter;
	InputMethodManager inputMethodManager;
	EditText searchEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Runs before cityAdapter is built, so the list has its cities and sectionPositions is
		// ready for the letter bar.
		loadCities();

		cityListView = findViewById(R.id.city_list);
		searchListView = findViewById(R.id.search_list);
		searchEditText = findViewById(R.id.search);
		cityAdapter = new CityAdapter(this, cities);
		// The search adapter gets its own list, so clearing it on each keystroke leaves cities
		// untouched.
		searchAdapter = new CityAdapter(this, new ArrayList<City>());
		cityListView.setAdapter(cityAdapter);
		searchListView.setAdapter(searchAdapter);

		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		searchListView.setOnItemClickListener(new SearchItemClickListener(this));
		HideKeyboardTouchListener hideKeyboard = new HideKeyboardTouchListener(this);
		cityListView.setOnTouchListener(hideKeyboard);
		searchListView.setOnTouchListener(hideKeyboard);
		((LetterBar) findViewById(R.id.letter_bar)).setOnLetterSelectedListener(new CityIndexListener(this));
		searchEditText.addTextChangedListener(this);
	}

	/** Each line is "name,uyghur name,letter". */
	private void loadCities() {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				getResources().openRawResource(R.raw.cities), StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null;) {
				String[] fields = line.split(",");
				// A blank line splits into one field and a line with an extra comma into four;
				// both are skipped rather than failing.
				if (fields.length == 3) {
					cities.add(new City(fields[0], fields[1], fields[2]));
				}
			}
		} catch (IOException e) {
			// A read error keeps the cities read so far, and the sort and index below still run on
			// them.
			e.printStackTrace();
		}
		// The sort is stable, so cities sharing a letter keep their file order.
		cities.sort(Comparator.comparing(City::getLetter));
		for (int i = 0; i < cities.size(); i++) {
			// putIfAbsent keeps the first index for each letter: sorted letters A, A, B give A to
			// 0 and B to 2.
			sectionPositions.putIfAbsent(cities.get(i).getLetter(), i);
		}
	}

	void selectCity(City city) {
		((WeatherApplication) getApplication()).setCity(city);
		// setCity comes first because onStartCommand reads the city back from preferences to build
		// its request.
		startService(new Intent(this, WeatherUpdateService.class));
		// Finishing returns to MainActivity, whose onResume shows the new city title.
		finish();
	}

	/** Shows the cities whose names hold the text, or the whole list when it is empty. */
	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		searchAdapter.clear();
		for (City city : cities) {
			// Case-sensitive substring match on either name. The text was trimmed, so spaces alone
			// count as empty and add nothing, and results follow the sorted order of cities.
			if (!text.isEmpty() && (city.getName().contains(text) || city.getArabic().contains(text))) {
				searchAdapter.add(city);
			}
		}
		// The two lists swap visibility, so exactly one of them shows.
		searchListView.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
		cityListView.setVisibility(text.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
