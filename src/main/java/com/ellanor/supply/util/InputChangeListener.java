/*
 * Reports through InputChangeCallback whether every registered EditText holds non-empty text. Call
 * add first, then init, which attaches one watcher per field; each edit updates a map of trimmed
 * text keyed by view id. Fields added after init get no watcher.
 */
package com.ellanor.supply.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ellanor.supply.myinterface.InputChangeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InputChangeListener {
	private InputChangeCallback mCallback;
	private List<EditText> textList = new ArrayList<>();

	public HashMap<Integer, String> getInfoMap() {
		return infoMap;
	}

	private HashMap<Integer, String> infoMap;

	public InputChangeListener(InputChangeCallback cb) {
		mCallback = cb;
		infoMap = new HashMap<>();
	}

	public void add(EditText text) {
		if (text != null) {
			textList.add(text);
		}
	}

	public void init() {
		if (textList != null && textList.size() > 0) {
			for (final EditText text : textList) {
				text.addTextChangedListener(new TextWatcher() {
					public void afterTextChanged(Editable s) {
						// Whitespace-only input counts as filled because the length test runs on
						// untrimmed text. Fields that share a view id share one map entry, so the
						// size check below can never match.
						if (s == null || s.length() == 0) {
							infoMap.remove(text.getId());
						} else {
							infoMap.put(text.getId(), s.toString().trim());
						}
						// complete only when every registered field has non-empty input
						if (textList.size() > 0 && infoMap.size() == textList.size()) {
							mCallback.setComplete(true);
						} else {
							mCallback.setComplete(false);
						}
					}
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
				});
			}
		}
	}

	/**
	 * Watchers already attached stay on their fields, and with no fields left they report
	 * incomplete on each later edit.
	 */
	public void clear() {
		textList.clear();
		infoMap.clear();
	}
}
