/*
 * Writes DownloadInfo entities into an ObjectBox store through the native cursor. put reads each
 * getter, pairs each non-null value with its property id from DownloadInfo_, and passes them in
 * three collect calls that together form one record. The id the store returns is written back onto
 * the entity. The nested Factory lets the store create this cursor for a transaction.
 */
package com.dranemex.newtiku.ccvideo.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor for DownloadInfo.
 */
public final class DownloadInfoCursor extends Cursor<DownloadInfo> {
	/**
	 * Ids are read from DownloadInfo_ so the cursor and the model share one numbering; for example
	 * videoId resolves to 2 and start to 9.
	 */
	private final static int __ID_videoId = DownloadInfo_.videoId.id;
	private final static int __ID_start = DownloadInfo_.start.id;
	private final static int __ID_end = DownloadInfo_.end.id;
	private final static int __ID_status = DownloadInfo_.status.id;
	private final static int __ID_createTime = DownloadInfo_.createTime.id;
	private final static int __ID_cc_uid = DownloadInfo_.cc_uid.id;
	private final static int __ID_cc_key = DownloadInfo_.cc_key.id;
	private final static int __ID_path = DownloadInfo_.path.id;
	private final static int __ID_uid = DownloadInfo_.uid.id;
	private final static int __ID_partId = DownloadInfo_.partId.id;
	private final static int __ID_praxisId = DownloadInfo_.praxisId.id;
	private final static int __ID_checkCode = DownloadInfo_.checkCode.id;
	private final static int __ID_payerName = DownloadInfo_.payerName.id;

	@Internal
	static final class Factory implements CursorFactory<DownloadInfo> {
		@Override
		public Cursor<DownloadInfo> createCursor(Transaction tx, long cursor,
				BoxStore store) {
			// The store supplies the transaction and the native cursor handle, and this cursor
			// passes them to the base class unchanged.
			return new DownloadInfoCursor(tx, cursor, store);
		}
	}

	private static final DownloadInfo_.DownloadInfoIdGetter ID_GETTER = DownloadInfo_.__ID_GETTER;


	public DownloadInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, DownloadInfo_.__INSTANCE, boxStore);
	}

	@Override
	public final long getId(DownloadInfo entity) {
		return ID_GETTER.getId(entity);
	}

	/**
	 * @return The ID of the entity (same as {@link #getId(Object)}).
	 */
	@Override
	public final long put(DownloadInfo entity) {
		String videoId = entity.getVideoId();
		// A null string gets property id 0, which tells the collector to ignore that slot, so a
		// null field is left out of the record instead of being stored.
		int __id1 = videoId != null ? __ID_videoId : 0;
		String cc_uid = entity.getCc_uid();
		int __id6 = cc_uid != null ? __ID_cc_uid : 0;
		String cc_key = entity.getCc_key();
		int __id7 = cc_key != null ? __ID_cc_key : 0;
		String path = entity.getPath();
		int __id9 = path != null ? __ID_path : 0;
		// PUT_FLAG_FIRST opens the record, and this call carries four of the nine strings.
		collect400000(cursor, 0, PUT_FLAG_FIRST,
				__id1, videoId,
				__id6, cc_uid,
				__id7, cc_key,
				__id9, path);

		String uid = entity.getUid();
		int __id10 = uid != null ? __ID_uid : 0;
		String partId = entity.getPartId();
		int __id11 = partId != null ? __ID_partId : 0;
		String praxisId = entity.getPraxisId();
		int __id12 = praxisId != null ? __ID_praxisId : 0;
		String checkCode = entity.getCheckCode();
		int __id13 = checkCode != null ? __ID_checkCode : 0;
		// Flags of 0 mark a middle chunk of the same record, which adds the next four strings.
		collect400000(cursor, 0, 0,
				__id10, uid,
				__id11, partId,
				__id12, praxisId,
				__id13, checkCode);

		String payerName = entity.getPayerName();
		int __id20 = payerName != null ? __ID_payerName : 0;

		Date createTime = entity.getCreateTime();
		// A null date also gets id 0, and its value is passed as 0, which the collector ignores.
		int __id13i = createTime != null ? __ID_createTime : 0;

		// PUT_FLAG_COMPLETE closes and writes the record, using the entity's current id, where 0
		// asks the store for a new id. The slots hold payerName and three unused string or byte
		// slots, then start, end and createTime (as epoch milliseconds) as longs, status as an
		// int, and zeroed int, float and double slots.
		long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
				__id20, payerName,0, null, 0, null, 0, null,
				__ID_start, entity.getStart(),
				__ID_end, entity.getEnd(),
				__id13i, __id13i != 0 ? createTime.getTime() : 0,
				__ID_status, entity.getStatus(), 0, 0, 0, 0, 0, 0, 0, 0);

		// Writing the id back means a second put of the same object updates the record instead of
		// inserting a new one.
		entity.setId(__assignedId);
		return __assignedId;
	}
}
