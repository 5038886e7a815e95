/*
 * Replaces the activity's trackInfos with the objList of a track response, then asks the activity
 * to redraw the track.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.entity.ActivitiesTrackRresponse;

class TrackHistoryCallback extends ObjectConsumer {
	final ActivityTrackActivity activity;

	TrackHistoryCallback(ActivityTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(Object value) {
		super.accept(value);
		// The list is cleared before the cast, so an unexpected value type throws after the old
		// track data is already gone.
		activity.trackInfos.clear();
		ActivitiesTrackRresponse response = (ActivitiesTrackRresponse) value;
		activity.trackInfos.addAll(response.getObjList());
		activity.drawTrack();
	}

}
