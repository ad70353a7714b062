/*
 * Holds a session uid and sid in static fields and defines small public-field holder classes that
 * carry flags, text, result codes, accounts, tokens and score changes between components. The
 * holders have no behaviour beyond their constructors, so receivers read the fields directly.
 * StatisticsManager builds ScoreEvent and posts it as a sticky EventBus event, once for a score
 * increment and again with the reloaded total.
 */
package com.galvovex.jingjiribao.common;

import android.graphics.Bitmap;

import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.beans.AccountBaseInfo;

public class AppSession {
	/**
	 * Static, so every AppSession shares one uid and sid, and any code reading them sees whatever
	 * the latest constructor call wrote.
	 */
	public static int sessionUid;
	public static String sessionSid;

	/**
	 * Assigning statics through this means creating an instance is what sets the session; the
	 * object itself holds no state of its own.
	 */
	public AppSession(int sessionUid, String sessionSid) {
		this.sessionUid = sessionUid;
		this.sessionSid = sessionSid;
	}


	public static class FlagAndText {
		public boolean enabled;
		public String text;

		public FlagAndText(boolean enabled, String text) {
			this.enabled = enabled;
			this.text = text;
		}
	}

	public static class BoolEvent {
		public boolean enabled;

		public BoolEvent(boolean enabled) {
			this.enabled = enabled;
		}
	}

	public static class VisibleFlag {
		public boolean visible;

		public VisibleFlag(boolean visible) {
			this.visible = visible;
		}
	}

	public static class AccountEvent {
		public Account account;

		public AccountEvent(Account account) {
			this.account = account;
		}
	}

	public static class TokenEvent {
		public String token;

		public TokenEvent(String token) {
			this.token = token;
		}
	}

	public static class FlagAndTextResult {
		public boolean success;
		public String message;

		public FlagAndTextResult(boolean success, String message) {
			this.success = success;
			this.message = message;
		}
	}

	public static class TextEvent {
		public String text;

		public TextEvent(String text) {
			this.text = text;
		}
	}

	public static class FlagTextEvent {
		public boolean success;
		public String message;

		public FlagTextEvent(boolean success, String message) {
			this.success = success;
			this.message = message;
		}
	}

	/**
	 * Types with the same fields, such as this one and FlagTextCodeEvent, are still distinct
	 * classes, so code that dispatches on class, such as EventBus subscribers, treats them
	 * separately.
	 */
	public static class FlagTextCodeResult {
		public boolean success;
		public String message;
		public int code;

		public FlagTextCodeResult(boolean success, String message, int code) {
			this.success = success;
			this.message = message;
			this.code = code;
		}
	}

	public static class FlagTextCodeEvent {
		public boolean success;
		public String message;
		public int code;

		public FlagTextCodeEvent(boolean success, String message, int code) {
			this.success = success;
			this.message = message;
			this.code = code;
		}
	}

	public static class EnabledFlag {
		public boolean enabled;

		public EnabledFlag(boolean enabled) {
			this.enabled = enabled;
		}
	}

	public static class TitleIconEntry {
		public String title;
		public boolean selected;
		/**
		 * The Bitmap reference is stored as passed in, so the entry and its creator share the same
		 * bitmap object.
		 */
		public Bitmap icon;

		public TitleIconEntry(String title, boolean selected, Bitmap icon) {
			this.title = title;
			this.selected = selected;
			this.icon = icon;
		}
	}

	public static class StatusFlags {
		public boolean enabled;
		public boolean verified;
		public int count;

		public StatusFlags(boolean enabled, boolean verified, int count) {
			this.enabled = enabled;
			this.verified = verified;
			this.count = count;
		}
	}

	public static class ThreeIntEvent {
		public int first;
		public int second;
		public int third;

		public ThreeIntEvent(int first, int second, int third) {
			this.first = first;
			this.second = second;
			this.third = third;
		}
	}

	public static class TextPair {
		public String first;
		public String second;

		public TextPair(String first, String second) {
			this.first = first;
			this.second = second;
		}
	}

	/**
	 * code and type are plain ints, and payload is an Object that a receiver must cast to whatever
	 * the sender stored.
	 */
	public static class CodePayloadEvent {
		public int code;
		public int type;
		public Object payload;

		public CodePayloadEvent(int code, int type, Object payload) {
			this.code = code;
			this.type = type;
			this.payload = payload;
		}
	}

	public static class CodePayloadMessage {
		public int code;
		public int type;
		public Object payload;

		public CodePayloadMessage(int code, int type, Object payload) {
			this.code = code;
			this.type = type;
			this.payload = payload;
		}
	}

	public static class EnabledEvent {
		public boolean enabled;

		public EnabledEvent(boolean enabled) {
			this.enabled = enabled;
		}
	}

	public static class FlagTextResult {
		public boolean success;
		public String message;

		public FlagTextResult(boolean success, String message) {
			this.success = success;
			this.message = message;
		}
	}

	public static class TextOnly {
		public String text;

		public TextOnly(String text) {
			this.text = text;
		}
	}

	public static class FlagOnly {
		public boolean enabled;

		public FlagOnly(boolean enabled) {
			this.enabled = enabled;
		}
	}

	//积分变更
	public static class ScoreEvent {
		/**
		 * Holds the account's whole score; StatisticsManager sends 0 here when it only reports an
		 * increment.
		 */
		public int totalScore;
		/**
		 * Holds the gain from one score event; the event posted after reloading user info sends 0
		 * here together with the new total.
		 */
		public int addedScore;
		public int inviteNum;
		/**
		 * May be null, as in the increment event StatisticsManager posts before the user info
		 * reload.
		 */
		public AccountBaseInfo.InteractionEntity interaction;

		public ScoreEvent(int totalScore, int addScore, int inviteNum, AccountBaseInfo.InteractionEntity interaction) {
			this.totalScore = totalScore;
			this.addedScore = addScore;
			this.inviteNum = inviteNum;
			this.interaction = interaction;
		}
	}
}
