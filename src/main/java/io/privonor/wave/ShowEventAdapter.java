/*
 * Maps integer wire values to ShowEvent constants for Wire's enum decoding. Known values fall into
 * three ranges: 0–3, 100–105 and 199–203. Any other value returns null, which Wire's EnumAdapter
 * treats as an unrecognized constant.
 */
package io.privonor.wave;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class ShowEventAdapter extends EnumAdapter {
	@Override
	public final WireEnum fromValue(int i) {
		ShowEvent.Companion.getClass();
		if (i == 200) {
			return ShowEvent.FATAL_SHOW_ERROR_AD_NOT_LOADED;
		}
		if (i == 201) {
			return ShowEvent.FATAL_SHOW_ERROR_AD_EXPIRED;
		}
		if (i == 202) {
			return ShowEvent.FATAL_SHOW_ERROR_ALL_CREATIVES_FAILED;
		}
		if (i == 203) {
			return ShowEvent.FATAL_SHOW_ERROR_NO_CONNECTION;
		}
		if (i == 199) {
			return ShowEvent.CREATIVE_SHOW_ERROR_UNKNOWN;
		}
		if (i == 100) {
			return ShowEvent.CREATIVE_SHOW_ERROR_MEDIA_NOT_LOADED;
		}
		if (i == 101) {
			return ShowEvent.CREATIVE_SHOW_ERROR_MEDIA_NOT_FOUND;
		}
		if (i == 102) {
			return ShowEvent.CREATIVE_SHOW_ERROR_PLAYER_NOT_FOUND;
		}
		if (i == 103) {
			return ShowEvent.CREATIVE_SHOW_ERROR_RENDER_ERROR;
		}
		if (i == 104) {
			return ShowEvent.CREATIVE_SHOW_ERROR_PLAYBACK_ERROR;
		}
		if (i == 105) {
			return ShowEvent.CREATIVE_SHOW_ERROR_TIMEOUT;
		}
		if (i == 0) {
			return ShowEvent.PAUSE_PRODUCT_PAGE;
		}
		if (i == 1) {
			return ShowEvent.PAUSE_INFO_POPUP;
		}
		if (i == 2) {
			return ShowEvent.PAUSE_BACKGROUND;
		}
		// Values such as 4, 106 or 204 return null here, so only 3 reaches the last return.
		if (i != 3) {
			return null;
		}
		return ShowEvent.PAUSE_POPUP_BUTTON;
	}

	public ShowEventAdapter(KClass kClass, Syntax syntax, ShowEvent showEvent) {
		super(kClass, syntax, showEvent);
	}
}
