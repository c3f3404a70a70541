/*
 * Lists the apps named in a raw JSON resource and opens a tapped entry's link with a view intent.
 * onCreate fills names and links in the same loop and the same order, so a row's position indexes
 * both lists: the adapter shows names and the click listener reads links.
 */
package com.beldavan.more;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Scanner;

import cross.field.ultraninja.R;

/**
 * The maker's apps, read from res/raw/more.json. A tap opens the entry's store link.
 */
public class MoreActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.more);

		ArrayList<String> names = new ArrayList<String>();
		final ArrayList<String> links = new ArrayList<String>();
		Scanner scanner = new Scanner(getResources().openRawResource(R.raw.more), "UTF-8");
		try {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// resource as one token; an empty resource makes next() throw instead.
			JSONArray apps = new JSONArray(scanner.useDelimiter("\\A").next());
			for (int i = 0; i < apps.length(); i++) {
				JSONObject app = apps.getJSONObject(i);
				names.add(app.getString("name"));
				links.add(app.getString("link"));
			}
		} catch (JSONException e) {
			// Malformed JSON, or an entry without a name or link string, makes getString or the
			// parser throw, and the activity stops with an unchecked exception rather than show a
			// partial list.
			throw new IllegalStateException(e);
		} finally {
			// Runs on success and on failure, closing the scanner and the resource stream it
			// reads.
			scanner.close();
		}

		ListView list = (ListView)findViewById(R.id.listView_more);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is the tapped row, which indexes links because both lists were filled
				// together.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position))));
			}
		});
	}
}
