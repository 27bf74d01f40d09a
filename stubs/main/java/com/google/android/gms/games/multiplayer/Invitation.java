/*
 * Stand-in for a Play Games match invitation (com.google.android.gms.games.multiplayer.Invitation),
 * which no registry here serves. The multiplayer stand-in makes one for the room it invites to.
 */
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The real Invitation is an interface filled in by the service; this class holds only an id.
 */
public final class Invitation implements Parcelable {

	private final String invitationId;

	public Invitation(String invitationId) {
		this.invitationId = invitationId;
	}

	public String getInvitationId() {
		return invitationId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(invitationId);
	}

	public static final Creator<Invitation> CREATOR = new Creator<Invitation>() {
		@Override
		public Invitation createFromParcel(Parcel parcel) {
			return new Invitation(parcel.readString());
		}

		@Override
		public Invitation[] newArray(int size) {
			return new Invitation[size];
		}
	};
}
