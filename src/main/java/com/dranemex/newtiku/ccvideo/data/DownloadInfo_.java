/*
 * Describes the DownloadInfo entity to ObjectBox: its name and entity id, the Property objects
 * used for queries, and how to read an id and create a cursor. DownloadInfoCursor takes its
 * property ids from here. MyObjectBox registers __INSTANCE with the store builder, so the entity
 * and property ids here must agree with the model built there.
 */
package com.dranemex.newtiku.ccvideo.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "DownloadInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DownloadInfo_ implements EntityInfo<DownloadInfo> {

	public static final String __DB_NAME = "DownloadInfo";

	/**
	 * This must equal the entity id given to the model in MyObjectBox, which is 1.
	 */
	public static final int __ENTITY_ID = 1;

	public static final String __ENTITY_NAME = "DownloadInfo";

	public static final Class<DownloadInfo> __ENTITY_CLASS = DownloadInfo.class;

	/**
	 * The store uses this factory to create a DownloadInfoCursor for each transaction.
	 */
	public static final CursorFactory<DownloadInfo> __CURSOR_FACTORY = new DownloadInfoCursor.Factory();

	@Internal
	static final DownloadInfoIdGetter __ID_GETTER = new DownloadInfoIdGetter();

	/**
	 * __INSTANCE must be declared before the Property fields, because every Property constructor
	 * below receives it and static fields are initialised in text order.
	 */
	public final static DownloadInfo_ __INSTANCE = new DownloadInfo_();


	/**
	 * The arguments are the owning entity, the ordinal, the property id shared with the model and
	 * the cursor, the Java type and the name. The extra true and name mark id as the primary key
	 * and give its database name.
	 */
	public final static Property<DownloadInfo> id = new Property<DownloadInfo>(__INSTANCE, 0, 1, long.class, "id", true, "id");


	public final static Property<DownloadInfo> videoId = new Property<DownloadInfo>(__INSTANCE, 1, 2, String.class, "videoId");

	/**
	 * Ordinals run from 0 to 13 in order, but property ids do not: start is ordinal 2 but id 9,
	 * and ids 3, 6, 7, 8 and 13 are not used.
	 */
	public final static Property<DownloadInfo> start = new Property<DownloadInfo>(__INSTANCE, 2, 9, long.class, "start");

	public final static Property<DownloadInfo> end = new Property<DownloadInfo>(__INSTANCE, 3, 10, long.class, "end");

	public final static Property<DownloadInfo> status = new Property<DownloadInfo>(__INSTANCE, 4, 11, int.class, "status");

	/**
	 * Declared as Date; the cursor stores it as milliseconds.
	 */
	public final static Property<DownloadInfo> createTime =
			new Property<DownloadInfo>(__INSTANCE, 5, 12, Date.class, "createTime");

	public final static Property<DownloadInfo> cc_uid = new Property<DownloadInfo>(__INSTANCE, 6, 4, String.class, "cc_uid");

	public final static Property<DownloadInfo> cc_key = new Property<DownloadInfo>(__INSTANCE, 7, 5, String.class, "cc_key");

	public final static Property<DownloadInfo> path = new Property<DownloadInfo>(__INSTANCE, 8, 14, String.class, "path");

	public final static Property<DownloadInfo> uid = new Property<DownloadInfo>(__INSTANCE, 9, 15, String.class, "uid");

	public final static Property<DownloadInfo> partId = new Property<DownloadInfo>(__INSTANCE, 10, 16, String.class, "partId");

	public final static Property<DownloadInfo> praxisId = new Property<DownloadInfo>(__INSTANCE, 11, 17, String.class, "praxisId");

	public final static Property<DownloadInfo> checkCode = new Property<DownloadInfo>(__INSTANCE, 12, 18, String.class, "checkCode");

	public final static Property<DownloadInfo> payerName = new Property<DownloadInfo>(__INSTANCE, 13, 19, String.class, "payerName");

	/**
	 * The order matches the ordinals, with id at index 0 and payerName at index 13.
	 */
	@SuppressWarnings("unchecked")
	public final static Property<DownloadInfo>[] __ALL_PROPERTIES = new Property[]{
			id,
			videoId,
			start,
			end,
			status,
			createTime,
			cc_uid,
			cc_key,
			path,
			uid,
			partId,
			praxisId,
			checkCode,
			payerName
	};

	/**
	 * Both getIdProperty and the primary-key flag on id point to the same property.
	 */
	public final static Property<DownloadInfo> __ID_PROPERTY = id;

	@Override
	public Class<DownloadInfo> getEntityClass() {
		return __ENTITY_CLASS;
	}

	@Override
	public String getEntityName() {
		return __ENTITY_NAME;
	}

	@Override
	public int getEntityId() {
		return __ENTITY_ID;
	}

	@Override
	public Property<DownloadInfo> getIdProperty() {
		return __ID_PROPERTY;
	}

	@Override
	public Property<DownloadInfo>[] getAllProperties() {
		// This returns the shared static array itself, so callers must not modify it.
		return __ALL_PROPERTIES;
	}

	@Override
	public IdGetter<DownloadInfo> getIdGetter() {
		return __ID_GETTER;
	}

	@Override
	public CursorFactory<DownloadInfo> getCursorFactory() {
		return __CURSOR_FACTORY;
	}

	@Override
	public String getDbName() {
		return __DB_NAME;
	}

	@Internal
	static final class DownloadInfoIdGetter implements IdGetter<DownloadInfo> {
		@Override
		public long getId(DownloadInfo object) {
			// DownloadInfoCursor.getId reaches this method through its ID_GETTER field.
			return object.getId();
		}
	}

}
