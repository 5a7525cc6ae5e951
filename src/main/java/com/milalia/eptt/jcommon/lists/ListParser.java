/*
 * Converts contact, group and group-member lists to and from JSON with Gson, and detects
 * webservice failure replies before reading a list. Every parse call first tries to read the text
 * as a failure response; if one is found it goes to the error listener and null is returned.
 * Otherwise the text is read with adapters that pick a concrete list or entry class from a numeric
 * type (0, 1 or 3). The shared listType field carries that type to the adapters: public methods
 * set it before calling Gson and reset it to -1 afterwards. Failures without a parsed failure
 * object are reported as code 32767.
 */
package com.milalia.eptt.jcommon.lists;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.WebserviceFailureResponse;
import com.milalia.eptt.core.webservice.WebserviceRequest;
import com.milalia.eptt.jcommon.FailureAdapter;
import com.milalia.eptt.jcommon.RealJsonParser;

import java.lang.reflect.Type;

public class ListParser {

	/**
	 * Wrapper for a list-contacts reply; only success is read here, and the failure field is
	 * checked separately by parseFailure.
	 */
	public static class ListContactsResponse {
		public WebserviceRequest.Authenticator auth;
		public WebserviceFailureResponse.Failure failure;
		public ContactList success;
	}

	public static class ListGroupsResponse {
		public WebserviceRequest.Authenticator auth;
		public WebserviceFailureResponse.Failure failure;
		public GroupList success;
	}

	public static class ListGroupMembersResponse {
		public WebserviceRequest.Authenticator auth;
		public WebserviceFailureResponse.Failure failure;
		public GroupMemberList success;
	}

	/**
	 * Receives every failure these methods report; a method that returns null has set a failure
	 * first.
	 */
	private final RealJsonParser.ErrorListener errorListener;
	/**
	 * Used for list files and list replies; only this instance passes strings through
	 * StringAdapter.
	 */
	private final Gson gson;
	/**
	 * Used for requests and failure replies; it reads failures through FailureAdapter and leaves
	 * strings unchanged.
	 */
	private final Gson webserviceGson;

	/**
	 * List type for the call in progress, read by ListAdapter.createInstance and by both
	 * ListEntryAdapter methods, which have no type of their own to go on; -1 between calls.
	 */
	private int listType;

	public ListParser(RealJsonParser.ErrorListener errorListener) {
		this.errorListener = errorListener;

		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(List.class, new ListAdapter());
		gsonBuilder.registerTypeAdapter(List.Entry.class, new ListEntryAdapter());
		gsonBuilder.registerTypeAdapter(String.class, new StringAdapter());
		gson = gsonBuilder.create();

		GsonBuilder webserviceGsonBuilder = new GsonBuilder();
		webserviceGsonBuilder.registerTypeAdapter(List.class, new ListAdapter());
		webserviceGsonBuilder.registerTypeAdapter(List.Entry.class, new ListEntryAdapter());
		webserviceGsonBuilder.registerTypeAdapter(WebserviceFailureResponse.Failure.class, new FailureAdapter());
		webserviceGson = webserviceGsonBuilder.create();
	}

	/**
	 * Passes every string through the textcodec encoder on write and the decoder on read, so list
	 * text is stored in coded form.
	 */
	public static class StringAdapter implements JsonSerializer<String>, JsonDeserializer<String> {
		/** {@inheritDoc} */
		@Override
		public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
			return new JsonPrimitive(textcodec.StringCodec.ENCODER.translate(src));
		}

		/** {@inheritDoc} */
		@Override
		public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			// A non-primitive element, such as an object, yields null, and null is then passed to
			// the decoder.
			String value = null;
			if (json != null) {
				if (json instanceof JsonPrimitive) {
					value = json.getAsString();
				}
			}
			return textcodec.StringCodec.DECODER.translate(value);
		}
	}

	/**
	 * Inner class so that createInstance can read the enclosing parser's listType.
	 */
	public class ListAdapter implements JsonSerializer<List>, JsonDeserializer<List>, InstanceCreator<List> {
		/** {@inheritDoc} */
		@Override
		public JsonElement serialize(List src, Type typeOfSrc, JsonSerializationContext context) {
			// Serializes by runtime class, so fields of the concrete subclass are written when a
			// value is declared as List.
			Class customClass = src.getClass();
			return context.serialize(src, customClass);
		}

		/** {@inheritDoc} */
		@Override
		public List deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject jo = json.getAsJsonObject();
			// The list type comes from the JSON "type" field, not from listType; a missing field
			// throws here.
			int type = jo.get("type").getAsInt();
			String className = null;
			// Types 0, 1 and 3 map to list classes; any other value, for example 2, leaves
			// className null, and null is returned without an exception.
			switch (type) {
				case 0:
					className = "ContactList";
					break;
				case 1:
					className = "GroupList";
					break;
				case 3:
					className = "GroupMemberList";
					break;
				default:
					PlatformLog.debug0(2, "LIP: Fail List deserialize: " + type);
					break;
			}
			PlatformLog.debug0(2, "LIP: List deserialize: " + typeOfT + ": " + type + ": " + className);
			List list = null;
			if (className != null) {
				try {
					final String listClassName = "com.milalia.eptt.core.common." + className;
					Class listClass = Class.forName(listClassName);
					// Deserializing to the concrete class, for example
					// com.milalia.eptt.core.common.GroupList for type 1, reads that class's
					// fields.
					list = (List) context.deserialize(jo, listClass);
				} catch (ClassNotFoundException e) {
					PlatformLog.debug0(2, "LIP: Fail List deserialize: " + type + ": " + e);
					throw new JsonParseException("LIP: Fail List deserialize: " + type + ": " + e, e);
				}
			}
			return list;
		}

		/** {@inheritDoc} */
		@Override
		public List createInstance(Type type) {
			// Gson calls this when it needs a List instance; the class is chosen from listType,
			// and an unknown type returns null.
			PlatformLog.debug0(8, "LIP: List createInstance: " + type);
			List list = null;
			switch (listType) {
				case 0:
					list = new ContactList();
					break;
				case 1:
					list = new GroupList();
					break;
				case 3:
					list = new GroupMemberList();
					break;
				default:
					PlatformLog.debug0(2, "LIP: Fail List createInstance: " + type + ": " + listType);
			}
			return list;
		}
	}

	/**
	 * Entries carry no type of their own, so both read paths choose the entry class from listType
	 * alone.
	 */
	public class ListEntryAdapter implements JsonSerializer<List.Entry>, JsonDeserializer<List.Entry>, InstanceCreator<List.Entry> {
		/** {@inheritDoc} */
		@Override
		public JsonElement serialize(List.Entry src, Type typeOfSrc, JsonSerializationContext context) {
			Class customClass = src.getClass();
			return context.serialize(src, customClass);
		}

		/** {@inheritDoc} */
		@Override
		public List.Entry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			// A null element gives a null entry without a lookup.
			JsonObject jo = null;
			if (json != null) {
				jo = json.getAsJsonObject();
			}
			String className = null;
			switch (listType) {
				case 0:
					className = "ContactList";
					break;
				case 1:
					className = "GroupList";
					break;
				case 3:
					className = "GroupMemberList";
					break;
				default:
					PlatformLog.debug0(2, "LIP: Fail Entry deserialize: " + listType);
					break;
			}
			List.Entry entry = null;
			if (className != null) {
				if (jo != null) {
					try {
						// The entry is a nested class named Entry; for listType 3 this loads
						// com.milalia.eptt.core.common.GroupMemberList$Entry.
						final String listClassName = "com.milalia.eptt.core.common." + className + "$Entry";
						Class entryClass = Class.forName(listClassName);
						entry = (List.Entry) context.deserialize(jo, entryClass);
					} catch (ClassNotFoundException e) {
						PlatformLog.debug0(2, "LIP: Fail Entry deserialize: " + listType + ": " + e);
						throw new JsonParseException("LIP: Fail Entry deserialize: " + listType + ": " + e, e);
					}
				}
			}
			return entry;
		}

		/** {@inheritDoc} */
		@Override
		public List.Entry createInstance(Type type) {
			// Same mapping as deserialize: 0, 1 and 3 give entries of the matching list class, and
			// any other type gives null.
			PlatformLog.debug0(8, "LIP: Entry createInstance: " + type);
			List.Entry entry = null;
			switch (listType) {
				case 0:
					entry = new ContactList.Entry();
					break;
				case 1:
					entry = new GroupList.Entry();
					break;
				case 3:
					entry = new GroupMemberList.Entry();
					break;
				default:
					PlatformLog.debug0(2, "LIP: Fail Entry createInstance: " + type + ": " + listType);
					break;
			}
			return entry;
		}
	}

	/**
	 * Writes a list to JSON for storage; a null list or a type other than 0, 1 or 3 sets failure
	 * 32767 and returns null.
	 */
	public String packListFile(List list) {
		String json = null;
		if (list != null) {
			// Set from the list itself so the adapters pick classes matching what is being
			// written.
			listType = list.type;
			switch (listType) {
				case 0:
				case 1:
				case 3:
					json = gson.toJson(list);
					break;
				default:
					errorListener.setFailure(new WebserviceFailureResponse.Failure(32767));
			}
		} else {
			errorListener.setFailure(new WebserviceFailureResponse.Failure(32767));
		}
		// Reset on every path so a later call cannot read this call's type.
		listType = -1;
		PlatformLog.debug1(32, "LIP: packListFile: ", json);
		return json;
	}

	/**
	 * Serializes a request with the webservice Gson; a null request sets failure 32767 and returns
	 * null.
	 */
	public String packWebserviceRequest(WebserviceRequest wsReq) {
		String json = null;
		if (wsReq != null) {
			json = webserviceGson.toJson(wsReq);
		} else {
			errorListener.setFailure(new WebserviceFailureResponse.Failure(32767));
		}
		return json;
	}

	/**
	 * Reads a stored list file whose expected type is given by the caller; the result is kept only
	 * if its class matches that type.
	 */
	public List parseListFile(final String str, int type) {
		listType = type;
		PlatformLog.debug0(32, "LIP: parseListFile: " + listType + ": " + str);
		List list = null;
		if (str != null) {
			// A file holding a failure object is reported as that failure, not as a list.
			WebserviceFailureResponse.Failure failureResponse = parseFailure(str);
			if (failureResponse != null) {
				StringBuilder sb = new StringBuilder("LIP: Fail parseListFile: ");
				sb.append(listType).append(": ");
				sb.append(failureResponse.code).append(", ").append(failureResponse.details).append(": ");
				sb.append(str);
				PlatformLog.debug0(32, sb.toString());
				errorListener.setFailure(failureResponse);
				listType = -1;
				return null;
			}
			try {
				// The List adapter reads the "type" field from the text, so the parsed class can
				// differ from the requested type; the checks below handle that.
				list = gson.fromJson(str, List.class);
				if ((listType == 1) && (list instanceof GroupList)) {
					// A group list file without receiver info gets version 0 so it is fetched again
					GroupList gl = (GroupList) list;
					if (!str.contains("isReceiver")) {
						PlatformLog.debug0(2, "LIP: force group list version to 0 to cause re-fetch.");
						gl.version = 0;
					}
				} else if (!((listType == 0) && (list instanceof ContactList))
						&& !((listType == 3) && (list instanceof GroupMemberList))) {
					// Parsed list does not match the requested list type
					PlatformLog.debug0(2, "LIP: parseListFile: " + listType + ": " + str);
					list = null;
				}
			} catch (JsonSyntaxException e) {
				PlatformLog.exception(e);
			} finally {
				// Runs after a syntax error as well as after a type mismatch, so each null result
				// carries failure 32767.
				if (list == null) {
					errorListener.setFailure(new WebserviceFailureResponse.Failure(32767));
				}
			}
		} else {
			errorListener.setFailure(new WebserviceFailureResponse.Failure(32767));
		}
		listType = -1;
		return list;
	}

	/**
	 * Reads a webservice reply; listType selects which wrapper class is read, and the list is
	 * taken from its success field.
	 */
	public List parseListResponse(final String str, int type) {
		listType = type;
		PlatformLog.debug0(32, "LIP: parseListWebResponse: " + listType + ": " + str);
		List list = null;
		if (str != null) {
			WebserviceFailureResponse.Failure failureResponse = parseFailure(str);
			if (failureResponse != null) {
				StringBuilder sb = new StringBuilder("LIP: Fail parseListWebResponse: ");
				sb.append(listType).append(": ");
				sb.append(failureResponse.code).append(", ");
				// The log uses detailString when present and falls back to details.
				sb.append((failureResponse.detailString != null) ? failureResponse.detailString : failureResponse.details).append(": ");
				sb.append(str);
				PlatformLog.debug0(32, sb.toString());
				errorListener.setFailure(failureResponse);
				listType = -1;
				return null;
			}
			// Types other than 0, 1 and 3 leave list null, which leads to failure 32767 below.
			switch (listType) {
				case 0:
					list = parseContactList(str);
					break;
				case 1:
					list = parseGroupList(str);
					break;
				case 3:
					list = parseGroupMemberList(str);
					break;
				default:
					break;
			}
			if (list == null) {
				errorListener.setFailure(new WebserviceFailureResponse.Failure(32767));
			}
		} else {
			errorListener.setFailure(new WebserviceFailureResponse.Failure(32767));
		}
		listType = -1;
		return list;
	}

	/**
	 * Returns the reply's failure object, or null when the reply has none or is not valid JSON, so
	 * callers go on to read a list.
	 */
	private WebserviceFailureResponse.Failure parseFailure(String str) {
		WebserviceFailureResponse.Failure failure = null;
		if (str != null) {
			try {
				WebserviceFailureResponse failureResponse = webserviceGson.fromJson(str, WebserviceFailureResponse.class);
				// A reply without a failure field yields null here, which means no failure.
				if (failureResponse != null)
					failure = failureResponse.failure;
				// Gson returns null when the input holds no JSON value, such as blank text; this
				// is then reported as failure 32767.
				if (failureResponse == null) {
					// Nothing could be parsed from the response
					failure = new WebserviceFailureResponse.Failure(32767);
				}
			} catch (JsonSyntaxException e) {
				PlatformLog.exception(e);
				return null;
			}
		}
		return failure;
	}

	/**
	 * The do/while(false) block lets each check exit with break to the single return; any break
	 * before the entry loop leaves null or the unchanged list.
	 */
	private ContactList parseContactList(final String contactListFile) {
		ContactList contactList = null;
		do {
			if (contactListFile == null) {
				break;
			}
			ListContactsResponse listContactsResponse;
			try {
				listContactsResponse = gson.fromJson(contactListFile, ListContactsResponse.class);
				if (listContactsResponse == null) {
					break;
				}
				contactList = listContactsResponse.success;
				if (contactList == null) {
					break;
				}
			} catch (JsonSyntaxException e) {
				PlatformLog.exception(e);
				break;
			}
			// Lists without the location idle and call keys take them from "hasLocation".
			try {
				// A text check on the raw reply: if the key appears nowhere, every entry gets both
				// new flags copied from hasLocation.
				if (!contactListFile.contains("hasLocationIdle")) {
					PlatformLog.debug0(2, "LIP: Contact list from server does not have new location feature keys");
					ContactList.ContactListIterator iter = contactList.iterator();
					while (iter.hasNext()) {
						ContactList.Entry entry = iter.next();
						entry.hasLocationIdle = entry.hasLocation;
						entry.hasLocationCall = entry.hasLocation;
					}
				}
			} catch (JsonSyntaxException e) {
				PlatformLog.exception(e);
				break;
			}
		} while (false);
		return contactList;
	}

	/**
	 * Same pattern as parseContactList but with no post-processing; a missing success field
	 * returns null.
	 */
	private GroupList parseGroupList(final String groupListFile) {
		GroupList groupList = null;
		do {
			if (groupListFile == null) {
				break;
			}
			ListGroupsResponse listGroupsResponse;
			try {
				listGroupsResponse = gson.fromJson(groupListFile, ListGroupsResponse.class);
				if (listGroupsResponse == null) {
					break;
				}
				groupList = listGroupsResponse.success;
				if (groupList == null) {
					break;
				}
			} catch (JsonSyntaxException e) {
				PlatformLog.exception(e);
				break;
			}
		} while (false);
		return groupList;
	}

	/**
	 * Same pattern as parseGroupList for group-member replies.
	 */
	private GroupMemberList parseGroupMemberList(final String groupMemberListFile) {
		GroupMemberList groupMemberList = null;
		do {
			if (groupMemberListFile == null) {
				break;
			}
			ListGroupMembersResponse listGroupMembersResponse;
			try {
				listGroupMembersResponse = gson.fromJson(groupMemberListFile, ListGroupMembersResponse.class);
				if (listGroupMembersResponse == null) {
					break;
				}
				groupMemberList = listGroupMembersResponse.success;
				if (groupMemberList == null) {
					break;
				}
			} catch (JsonSyntaxException e) {
				PlatformLog.exception(e);
				break;
			}
		} while (false);
		return groupMemberList;
	}

}
