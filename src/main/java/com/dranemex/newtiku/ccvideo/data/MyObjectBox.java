/*
 * Builds the binary ObjectBox model for DownloadInfo and returns a BoxStoreBuilder set up with it.
 * builder first serialises the model through getModel, then registers DownloadInfo_.__INSTANCE so
 * the store can tie the entity class to that model. Callers finish configuring the returned
 * builder and build the store from it.
 */
package com.dranemex.newtiku.ccvideo.data;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * A source of all available entity types.
 */
public class MyObjectBox {
	public static BoxStoreBuilder builder() {
		BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
		builder.entity(DownloadInfo_.__INSTANCE);
		return builder;
	}

	private static byte[] getModel() {
		ModelBuilder modelBuilder = new ModelBuilder();
		// The last entity, index and relation ids record the highest ids in use; index and
		// relation are 0 because none are declared.
		modelBuilder.lastEntityId(1, 4841723113738368402L);
		modelBuilder.lastIndexId(0, 0L);
		modelBuilder.lastRelationId(0, 0L);

		// DownloadInfo
		ModelBuilder.EntityBuilder DownloadInfoBuilder = modelBuilder.entity("DownloadInfo");
		// lastPropertyId is payerName's id, 19, together with its uid, because 19 is the highest
		// property id declared below.
		DownloadInfoBuilder.id(1, 4841723113738368402L).lastPropertyId(19, 890003898081714841L);
		DownloadInfoBuilder.flags(1);

		// Each property's small id must match the id in the corresponding Property of
		// DownloadInfo_; for example start is 9 in both. The long value is a separate uid.
		DownloadInfoBuilder.property("id", PropertyType.Long).id(1, 8422480543027784879L).flags(
				PropertyFlags.ID);
		DownloadInfoBuilder.property("videoId", PropertyType.String).id(2,
				2378451611536184987L);
		// start, end and status are NOT_NULL because they are primitive long and int in
		// DownloadInfo_, and the cursor always writes them.
		DownloadInfoBuilder.property("start", PropertyType.Long).id(9, 5898206918283011371L).
				flags(PropertyFlags.NOT_NULL);
		DownloadInfoBuilder.property("end", PropertyType.Long).id(10, 2144643936341528885L).
				flags(PropertyFlags.NOT_NULL);
		DownloadInfoBuilder.property("status", PropertyType.Int).id(11, 8247623584597998469L).
				flags(PropertyFlags.NOT_NULL);
		DownloadInfoBuilder.property("createTime", PropertyType.Date).id(12,
				8826530160797275419L);
		DownloadInfoBuilder.property("cc_uid", PropertyType.String).id(4, 9076466903596684734L);
		DownloadInfoBuilder.property("cc_key", PropertyType.String).id(5, 984689151378440342L);
		DownloadInfoBuilder.property("path", PropertyType.String).id(14, 9053100021331298887L);
		DownloadInfoBuilder.property("uid", PropertyType.String).id(15, 6150173432023092854L);
		DownloadInfoBuilder.property("partId", PropertyType.String).id(16, 6891433661573650176L);
		DownloadInfoBuilder.property("praxisId", PropertyType.String).id(17, 6548297556431276436L);
		DownloadInfoBuilder.property("checkCode", PropertyType.String).id(18,
				4533441953570126268L);
		DownloadInfoBuilder.property("payerName", PropertyType.String).id(19,
				890003898081714841L);
		// entityDone ends this entity and must come before build.
		DownloadInfoBuilder.entityDone();

		// build serialises the model to the bytes that the BoxStoreBuilder constructor takes.
		return modelBuilder.build();
	}
}
