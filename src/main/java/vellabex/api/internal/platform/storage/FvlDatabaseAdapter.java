/*
 * Maps integer table types onto Android content providers. Contacts, groups and group memberships
 * go to the system Contacts provider. Call logs, black and white lists and entrance-guard entries
 * go to the app's own storage provider. The public add, delete, set, get, count and search entry
 * points switch on the type and hand off to per-table helpers, which all share one ContentResolver
 * held by a lazily created singleton. Rows are addressed by the _id values the add methods return,
 * so a contact is keyed by its raw contact id and a group membership by its Data row id. Contact
 * updates need the phone-row ids that a prior read of the same contact collected.
 */
package vellabex.api.internal.platform.storage;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;

import vellabex.api.FvlApplication;
import vellabex.api.storage.VellaBexBlacklist;
import vellabex.api.storage.VellaBexCallLog;
import vellabex.api.storage.VellaBexEntranceGuard;
import vellabex.api.storage.VellaBexWhitelist;
import vellabex.api.util.FvlLogger;

/**
 * Class FvlDatabaseAdapter
 * 通过ContentResolver读写联系人、群组、通话记录、黑白名单和门禁数据
 *
 */
public class FvlDatabaseAdapter{
    //Debug Settings
    private static FvlLogger logger = FvlLogger.getLogger( FvlDatabaseAdapter.class.getSimpleName() , 3 );
    
    /* 
     * Static Instance of Database Adapter, 
     * Class is designed to signleton, there is only one instance at any time
     */ 
    private static FvlDatabaseAdapter sInstance = null;

    /** 
     * Get instance
     * @return the singleton instance
     */
    public static FvlDatabaseAdapter getInstance() {
        // Created on the first call; every later call returns the same adapter and therefore the
        // same resolver.
        if (sInstance == null) {
            sInstance = new FvlDatabaseAdapter();
        }
        
        return sInstance;
    }
    
    /**
     * Fetched once in the constructor and used by every query, update, delete and batch in this
     * class.
     */
    private ContentResolver mResolver;
    
    private FvlDatabaseAdapter() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }

        // The resolver comes from the context held by FvlApplication, so no caller has to pass a
        // Context in.
        Context context = FvlApplication.getContext();
        mResolver = context.getContentResolver();
    }

    /**
     * 添加指定类型的对象，目前可添加的对象有联系人、群组、联系人群组、通话记录、黑名单、白名单
     * @param TABLE_TYPE_CONTACT，TABLE_TYPE_GROUP，TABLE_TYPE_CONTACT_GROUP，
     * TABLE_TYPE_CALLLOG，TABLE_TYPE_BLACKLIST，TABLE_TYPE_WHITELIST
     * @param obj obj为对应类的对象，Fvl前缀
     * @see
     */
    public int addRow(int type, Object obj) {
    	// Stays 0 for a type without a case here, including TABLE_TYPE_ENTRANCEGUARD, so 0 means
    	// nothing was added; obj must be the entity class that matches type, or the cast throws
    	// ClassCastException.
    	int id = 0;
    	switch(type) {
    	case TABLE_TYPE_CONTACT:
    		id = addContactRow((FvlNativeContact)obj);
    		break;
    	case TABLE_TYPE_GROUP:
    		id = addGroupRow((FvlNativeGroup)obj);
    		break;
    	case TABLE_TYPE_CONTACT_GROUP:
    		id = addContactGroupRow((FvlNativeContactGroup)obj);
    		break;
    	case TABLE_TYPE_CALLLOG:
    		id = addCallLog((FvlNativeCallLog)obj);
    		break;
    	case TABLE_TYPE_BLACKLIST:
    		id = addBlackList((FvlNativeBlackList)obj);
    		break;
    	case TABLE_TYPE_WHITELIST:
    		id = addWhiteList((FvlNativeWhiteList)obj);
    		break;
		default:
			break;
    	}
    	return id;
    }
    
    /**
     * <联系人，添加一个联系人项(号码会根据已存储的编号添加进去)
     * @param FvlNativeContact 联系人对象，存储着姓名和一个联系人的所有号码
     * @see
     */
    public int addContactRow(FvlNativeContact contact) {
    	// All inserts go into one batch, so the raw contact and its data rows are applied by a
    	// single applyBatch call.
    	ArrayList<ContentProviderOperation> operations = Lists.newArrayList();  
        ContentProviderResult[] results = new ContentProviderResult[0];
        
        // Operation 0 creates the raw contact under this adapter's fixed account name and type;
        // its result URI carries the new raw contact id.
        operations.add(ContentProviderOperation  
        		.newInsert(RawContacts.CONTENT_URI)  
                .withValue(RawContacts.ACCOUNT_TYPE,ACCOUNT_TYPE)  
                .withValue(RawContacts.ACCOUNT_NAME, ACCOUNT_NAME)  
                .build());
        
        // The back reference to index 0 fills raw_contact_id with the id produced by the first
        // operation, which is not known while the batch is being built.
        operations.add(ContentProviderOperation  
                .newInsert(ContactsContract.Data.CONTENT_URI)  
                .withValueBackReference(COLUMN_RAW_CONTACT_ID, 0)  
                .withValue(COLUMN_MIMETYPE, MIMETYPE_STRING_NAME)  
                .withValue(VALUE_KEY, contact.getName())  
                .build());  
        
        // Null entries in the number array are skipped, so {"111", null, "333"} produces two phone
        // rows, stored in array order.
        if(contact.getNumbers() != null){
        	for(int i = 0; i < contact.getNumbers().length; i++){
        		if(contact.getNumbers()[i] != null){
                    operations.add(ContentProviderOperation  
                            .newInsert(ContactsContract.Data.CONTENT_URI)  
                            .withValueBackReference(COLUMN_RAW_CONTACT_ID, 0)  
                            .withValue(COLUMN_MIMETYPE, MIMETYPE_STRING_PHONE)  
                            .withValue(VALUE_KEY, contact.getNumbers()[i])  
                            .build());
        		}
            }
        }
        
        try {
			results = mResolver.applyBatch(ContactsContract.AUTHORITY,operations);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        // The inserted row URI ends with its _id, so a URI ending in raw_contacts/42 yields 42;
        // this raw contact id is the key that getContactRowById and deleteRow take for contacts.
        return Integer.parseInt(results[0].uri.getLastPathSegment());
    }
    
    /**
     * <群组，添加一个群组项
     * @param FvlNativeGroup 分类群组对象
     * @see
     */
    public int addGroupRow(FvlNativeGroup group) {
    	ArrayList<ContentProviderOperation> operations = Lists.newArrayList();  
        ContentProviderResult[] results = new ContentProviderResult[0];
        
        // Only the group title is written by this insert.
        operations.add(ContentProviderOperation  
        		.newInsert(Groups.CONTENT_URI)   
                .withValue(Groups.TITLE, group.getGroupName())  
                .build());
        
        try {
			results = mResolver.applyBatch(ContactsContract.AUTHORITY,operations);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        // Returns the new group _id, which getGroupRowById, setGroupRow and deleteRow expect.
        return Integer.parseInt(results[0].uri.getLastPathSegment());
    }
    
    /**
     * <我的，为一个联系人添加到一个群组项
     * @param contact_group 联系人群组对象
     * @see
     */
    public int addContactGroupRow(FvlNativeContactGroup contact_group) {
    	ArrayList<ContentProviderOperation> operations = Lists.newArrayList();  
        ContentProviderResult[] results = new ContentProviderResult[0];
        
        // A membership is a Data row of the group_membership mimetype whose data1 holds the group
        // row id, tied to the contact through raw_contact_id.
        operations.add(ContentProviderOperation  
        		.newInsert(Data.CONTENT_URI)
                .withValue(Data.RAW_CONTACT_ID, contact_group.getContactId())
                .withValue(Data.MIMETYPE, MIMETYPE_STRING_GROUP)  
                .withValue(Data.DATA1, contact_group.getGroupId())
                .build());
        
        try {
			results = mResolver.applyBatch(ContactsContract.AUTHORITY,operations);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        // Returns the _id of the membership Data row, not the contact id or the group id;
        // getContactGroupRow, setContactGroupRow and deleteRow take this id.
        return Integer.parseInt(results[0].uri.getLastPathSegment());
    }
    
    /**
     * <黑名单，添加一个黑名单项
     * @param list 黑名单对象
     * @see
     */
    public int addBlackList(FvlNativeBlackList list){
    	ArrayList<ContentProviderOperation> operations = Lists.newArrayList();  
        ContentProviderResult[] results = new ContentProviderResult[0];
        
        // Only the number column is written; line and any other columns are not set by this
        // insert.
        operations.add(ContentProviderOperation  
        		.newInsert(VellaBexBlacklist.CONTENT_URI)   
                .withValue("number", list.getNumber())
                .build());
        
        try {
			// applyBatch routes the batch by authority, so this string has to be the authority of
			// VellaBexBlacklist.CONTENT_URI.
			results = mResolver.applyBatch("com.vellabex.storage.provider",operations);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return Integer.parseInt(results[0].uri.getLastPathSegment());
    }
    
    /**
     * <白名单，添加一个白名单项
     * @param FvlNativeWhiteList 白名单对象
     * @see
     */
    public int addWhiteList(FvlNativeWhiteList list){
    	ArrayList<ContentProviderOperation> operations = Lists.newArrayList();  
        ContentProviderResult[] results = new ContentProviderResult[0];
        
        operations.add(ContentProviderOperation  
        		.newInsert(VellaBexWhitelist.CONTENT_URI)   
                .withValue("number", list.getNumber())
                .build());
        
        try {
			// Same storage authority as the blacklist batch, here covering
			// VellaBexWhitelist.CONTENT_URI.
			results = mResolver.applyBatch("com.vellabex.storage.provider",operations);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return Integer.parseInt(results[0].uri.getLastPathSegment());
    }

    /**
     * <通话记录，添加一个通话记录项
     * @param FvlNativeCallLog 通话记录对象
     * @see
     */
    public int addCallLog(FvlNativeCallLog calllog)
    {
        logger.i("add calllog contactname:" + calllog.getContactName()
                + " number: " + calllog.getNumber() + " time:" + calllog.getTime() + " type:" + calllog.getType()
                + " dur:" + calllog.getDuration() + " line:" + calllog.getLine() + " flag:"
                + calllog.getFlag() + " isVideo: " + calllog.getIsVideo());
        ArrayList<ContentProviderOperation> operations = Lists.newArrayList();
        ContentProviderResult[] results = new ContentProviderResult[0];
        ContentValues values = new ContentValues();
        values.put("cached_name", calllog.getContactName());
        values.put("number", calllog.getNumber());
        // The entity holds seconds while the date column holds milliseconds; the L suffix makes
        // the product long, so 1700000000 seconds becomes 1700000000000 without int overflow, and
        // getCallLog divides by 1000 to undo it.
        values.put("date", calllog.getTime() * 1000L);
        values.put("type", calllog.getType());
        values.put("duration", calllog.getDuration());
        values.put("line", calllog.getLine());
        // The entity's flag is stored in the new column.
        values.put("new", calllog.getFlag());
        values.put("is_video", calllog.getIsVideo());
        
        // Only outgoing calls set is_read explicitly; for every other type the column is not
        // written by this insert.
        if(VellaBexCallLog.OUTGOING_TYPE == calllog.getType()) {
        	//去电记录的is_read置为0
        	values.put("is_read", 0); 
        }
        
        operations.add(ContentProviderOperation.newInsert(VellaBexCallLog.CONTENT_URI)
                .withValues(values)  
                .build());
        
        try {
            // The call log table lives under the same storage authority as the black and white
            // lists.
            results = mResolver.applyBatch("com.vellabex.storage.provider", operations);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the new call log _id, the key that getCallLog, setCallLog and deleteRow use.
        return Integer.parseInt(results[0].uri.getLastPathSegment());
    }

    /**
     * 删除指定行
     * @param TABLE_TYPE_CONTACT，TABLE_TYPE_GROUP，TABLE_TYPE_CONTACT_GROUP，
     * TABLE_TYPE_CALLLOG，TABLE_TYPE_BLACKLIST，TABLE_TYPE_WHITELIST
     * @param rowId 行号
     * @see
     */
	public int deleteRow(int type, int rowId) {
		
		// Holds the provider's count of deleted rows; it stays 0 for an unknown type or for an id
		// with no row.
		int count = 0;
		switch (type) {
		case TABLE_TYPE_CONTACT:
			// Contacts are deleted by raw contact id, the value addContactRow returns; the
			// Contacts provider can keep such rows flagged deleted=1, which getRowNumber and
			// execSql filter on.
			count = mResolver.delete(RawContacts.CONTENT_URI,"_id=?", new String[]{String.valueOf(rowId)});
			break;
		case TABLE_TYPE_GROUP:
			count = mResolver.delete(Groups.CONTENT_URI, "_id=" + String.valueOf(rowId), null);
			break;
		case TABLE_TYPE_CONTACT_GROUP:
			// Deletes a single Data row by its _id, so with a membership id this removes just that
			// contact-to-group link.
			count = mResolver.delete(Data.CONTENT_URI, "_id=" + String.valueOf(rowId), null);
			break;
		case TABLE_TYPE_CALLLOG:
			count = mResolver.delete(VellaBexCallLog.CONTENT_URI, "_id=" + rowId, null);
			break;
		case TABLE_TYPE_BLACKLIST:
			count = mResolver.delete(VellaBexBlacklist.CONTENT_URI, "_id=" + rowId, null);
			break;
		case TABLE_TYPE_WHITELIST:
			count = mResolver.delete(VellaBexWhitelist.CONTENT_URI, "_id=" + rowId, null);
			break;
		default:
			break;
		}
		
		return count;
	}
	
	/**
	 * 设置指定行
	 * @param TABLE_TYPE_CONTACT，TABLE_TYPE_GROUP，TABLE_TYPE_CONTACT_GROUP，
     * TABLE_TYPE_CALLLOG，TABLE_TYPE_BLACKLIST，TABLE_TYPE_WHITELIST
     * @param rowId id号
     * @param newObject 相应对象的新值
     * @see
	 */
	public void setRow(int type, int rowId, Object newObject) {
		
		// Unknown types fall through and nothing is written; TABLE_TYPE_ENTRANCEGUARD has no case
		// here.
		switch (type) {
		case TABLE_TYPE_CONTACT:
			// The stored contact is read first because setContactRow needs its phone Data row ids
			// (mDataId) to decide which rows to update, delete or insert.
			FvlNativeContact existContact = getContactRowById(rowId);
			setContactRow(existContact,(FvlNativeContact)newObject);
			break;
		case TABLE_TYPE_GROUP:
			setGroupRow(rowId,(FvlNativeGroup)newObject);
			break;
		case TABLE_TYPE_CONTACT_GROUP:
			setContactGroupRow(rowId,(FvlNativeContactGroup)newObject);
			break;
		case TABLE_TYPE_CALLLOG:
		    setCallLog(rowId,(FvlNativeCallLog)newObject);
			break;
		case TABLE_TYPE_BLACKLIST:
			setBlackList(rowId,(FvlNativeBlackList)newObject);
			break;
		case TABLE_TYPE_WHITELIST:
			setWhiteList( rowId,(FvlNativeWhiteList)newObject);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置联系人
	 * @param contact 指定行联系人值
     * @param newContact 设置的值
	 */
	public void setContactRow(FvlNativeContact contact,FvlNativeContact newContact){
		// Name and number changes are collected into one batch and applied together at the end.
		ArrayList<ContentProviderOperation> operations = Lists.newArrayList(); 
		
		// The name row is found by raw contact id plus the name mimetype, so only data1 of the
		// structured-name row changes.
		operations.add(ContentProviderOperation  
                .newUpdate(Data.CONTENT_URI)  
                .withSelection(Data.RAW_CONTACT_ID + "=? and " + Data.MIMETYPE + "=?", 
                		new String[]{String.valueOf(contact.getContactId()),
                		MIMETYPE_STRING_NAME})  
                .withValue(Data.DATA1, newContact.getName())  
                .build());

		// Walks three number slots, matching the three numbers solveCursor keeps, so
		// newContact.getNumbers() must have at least three entries; with stored ids {"7","8"} and
		// new numbers {"111","","333"}, row 7 is updated, row 8 is deleted and 333 is inserted.
		for(int i = 0; i < 3; i++){
			String contact_dataID;
			// A stored phone row exists for this slot: a null or empty new number deletes it, and
			// anything else overwrites its data1.
			if(i < (contact.mDataId.size())){
				contact_dataID = contact.mDataId.get(i);
				
				if(newContact.getNumbers()[i] == null |("".equals(newContact.getNumbers()[i]))){ 
					//删除选中项
					operations.add(ContentProviderOperation  
							.newDelete(ContactsContract.Data.CONTENT_URI)  
							.withSelection(ContactsContract.Data._ID + "=?", 
									new String[]{contact_dataID})  
							.build());
				}else{
					//修改选中项
					operations.add(ContentProviderOperation  
							.newUpdate(ContactsContract.Data.CONTENT_URI)  
							.withSelection(ContactsContract.Data._ID + "=?", 
									new String[]{contact_dataID})  
							.withValue(Data.DATA1, newContact.getNumbers()[i])  
							.build());
				}
			}else{
				// No stored row exists for this slot: empty input is skipped, and any other value
				// becomes a new phone row for the same raw contact.
				if(newContact.getNumbers()[i] == null | "".equals(newContact.getNumbers()[i])){
					continue;
				}
				//添加
                operations.add(ContentProviderOperation  
                        .newInsert(ContactsContract.Data.CONTENT_URI)  
                        .withValue(Data.RAW_CONTACT_ID, contact.getContactId())  
                        .withValue(Data.MIMETYPE, MIMETYPE_STRING_PHONE)
                        .withValue(Data.DATA1, newContact.getNumbers()[i])  
                        .build());
			}
		}
			
		try { 
		    // A failing batch is only printed, and the method returns normally either way.
		    mResolver.applyBatch(ContactsContract.AUTHORITY,operations);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Renames the group with this _id; other group columns are left as they are.
	 */
	public void setGroupRow(int rowId, FvlNativeGroup group){
        ContentValues values = new ContentValues();  
        values.put(Groups.TITLE, group.getGroupName());  
        mResolver.update(Groups.CONTENT_URI, values, Groups._ID + "=" + rowId, null);
	}
	
	/**
	 * Repoints the membership row; getContactId must be a decimal string because it is parsed to
	 * an int, which is the form getContactGroupRow produces.
	 */
	public void setContactGroupRow(int rowId, FvlNativeContactGroup group){
        ContentValues values = new ContentValues();  
        values.put(Data.RAW_CONTACT_ID, Integer.parseInt(group.getContactId()));  
        values.put(Data.DATA1, group.getGroupId());  
        mResolver.update(Data.CONTENT_URI, values, Data._ID + "=" + rowId, null);
	}
	
	/**
	 * Rewrites only the number; line and the other columns keep their stored values.
	 */
	public void setBlackList(int rowId, FvlNativeBlackList blackList){
        ContentValues values = new ContentValues();  
        values.put("number", blackList.getNumber());  
        mResolver.update(VellaBexBlacklist.CONTENT_URI, values, "_id=" + rowId, null);
	}
	
	/**
	 * Same single-column update as setBlackList, applied to the whitelist table.
	 */
	public void setWhiteList(int rowId, FvlNativeWhiteList whiteList){
        ContentValues values = new ContentValues();  
        values.put("number", whiteList.getNumber());  
        mResolver.update(VellaBexWhitelist.CONTENT_URI, values, "_id=" + rowId, null);
	}

    /**
     * Rewrites name, number, time, type, duration and line; new, is_video and is_read are not part
     * of this update and keep their stored values, and time is converted to milliseconds as in
     * addCallLog.
     */
    public void setCallLog(int rowId, FvlNativeCallLog calllog)
    {
        ContentValues values = new ContentValues();
        values.put("cached_name", calllog.getContactName());
        values.put("number", calllog.getNumber());
        values.put("date", calllog.getTime() * 1000L);
        values.put("type", calllog.getType());
        values.put("duration", calllog.getDuration());
        values.put("line", calllog.getLine());
        mResolver.update(VellaBexCallLog.CONTENT_URI, values, "_id=" + rowId, null);
    }
	
	
	/**
	 * 获取指定行，根据提的类型标识获取某种类型的对象
	 * @param TABLE_TYPE_CONTACT，TABLE_TYPE_GROUP，TABLE_TYPE_CONTACT_GROUP，
     * TABLE_TYPE_CALLLOG，TABLE_TYPE_BLACKLIST，TABLE_TYPE_WHITELIST，TABLE_TYPE_ENTRANCEGUARD
     * @param rowId id号
     * @return Object 指定指定对象的类型
     * @see
	 */
	public Object getRow(int type, int rowId) {
		// Null for a type without a case. A missing row shows up differently per table: the black
		// and white list getters return null, while the others return an object with at most its
		// id set.
		Object obj = null;
		switch (type) {
		case TABLE_TYPE_CONTACT:
			obj = getContactRowById(rowId);
			break;
		case TABLE_TYPE_GROUP:
			obj = getGroupRowById(rowId);
			break;
		case TABLE_TYPE_CONTACT_GROUP:
			obj  = getContactGroupRow(rowId);
		    break;
		case TABLE_TYPE_CALLLOG:
		    obj = getCallLog(rowId);
			break;
		case TABLE_TYPE_BLACKLIST:
			obj = getBlackList(rowId);
			break;
		case TABLE_TYPE_WHITELIST:
			obj = getWhiteList(rowId);
			break;
		case TABLE_TYPE_ENTRANCEGUARD:
			obj = getEntranceGuard(rowId);
			break;
		default:
			break;
		}
		return obj;
	}
	
	
	/**
	 * 获取群组
     * @param rowId id号
     * @return group 当前得到的群组
     * @see
	 */
	public FvlNativeGroup getGroupRowById(int rowId){
		// Returned even when no row matches; id and name keep the entity's defaults because both
		// setters run only on a hit.
		FvlNativeGroup group = new FvlNativeGroup();
		
		Uri uri = Groups.CONTENT_URI;
		String[] projection = new String[] {Groups.TITLE};
		String selection = " _id=" + rowId;
		Cursor cursor = mResolver.query(uri, projection, selection, null, null);
		if(cursor != null){
			try {
				if(cursor.moveToFirst()){
					String group_name = cursor.getString(cursor.getColumnIndex(Groups.TITLE));
					group.setGroupId(rowId);
					group.setGroupName(group_name);
				}
			} finally {
				cursor.close();
			}
		}
		return group;
	}
	
	/**
	 * 获取指定个联系人,包括名字和号码
     * @param contactId 联系人的raw_contact_id
     * @return 当前联系人对象
	 */
	public FvlNativeContact getContactRowById(int contactId) {
		// The id is set before the query, so a missing contact still comes back carrying this id
		// with no name or numbers.
		FvlNativeContact contact = new FvlNativeContact();
		contact.setContactId(contactId);
		
		Uri requestUri = ContactsContract.Data.CONTENT_URI;
		String[] projection = new String[]{ContactsContract.Data._ID, Data.MIMETYPE, Data.DATA1};
		// Fetches the name row and the phone rows of this raw contact in one query; solveCursor
		// then splits them by mimetype.
		String selection =Data.RAW_CONTACT_ID + "=" + String.valueOf(contactId) + " and " +
                		"("+Data.MIMETYPE+"=? or "+Data.MIMETYPE+"=?)";
		String[] selectionArgs =new String[]{MIMETYPE_STRING_NAME,MIMETYPE_STRING_PHONE};
	    Cursor cursor = mResolver.query(requestUri, projection, selection,selectionArgs, null);
		
	    // solveCursor also closes the cursor.
	    solveCursor(contact, cursor);
		return contact;
	}
	
	/**
	 * 从联系人某一项的Id获取此项联系人（用于用Id查找联系人）
	 * @param id 行Id
	 * @return pp 获取的群组联系人
	 * @see
	 */
	public FvlNativeContactGroup getContactGroupRow(int id){
		// On a miss the object is returned unfilled; on a hit the raw contact id is read as an int
		// and stored in its string form.
		FvlNativeContactGroup pp = new FvlNativeContactGroup();
		
		String[] projection = new String[] {Data.RAW_CONTACT_ID, Data.DATA1 };
		String selection = "_id=" + id;
		Cursor cursor = mResolver.query(Data.CONTENT_URI, projection, selection, null, null);
		if(cursor != null){
			try {
				if(cursor.moveToFirst()){
					pp.setId(id);
					pp.setContactId(String.valueOf(cursor.getInt(0)));
					pp.setGroupId(cursor.getString(1));
				}
			} finally {
				cursor.close();
			}
		}
		return pp;
	}
	
	/**
	 * 获取黑名单
     * @param id 黑名单的行号
     * @return blackList 获取的黑名单结果，无此行时为null
     * @see
	 */
	public FvlNativeBlackList getBlackList(int id) {
		logger.i(" get BlackList  " + id);
		FvlNativeBlackList blackList = new FvlNativeBlackList();
		
		// The id is set up front, but the method still returns null when the row is missing or the
		// query yields no cursor.
		blackList.setId(id);
		String[] projection = new String[] {"number","line"};
		Cursor cursor = mResolver.query(VellaBexBlacklist.CONTENT_URI, projection, "_id=" + id, null, null);
		if(cursor != null){
			try {
				if(cursor.moveToFirst()){
					blackList.setNumber(cursor.getString(0));
					blackList.setLine(cursor.getInt(1));
					
				}else{
					// Returning inside try still runs the finally block, so the cursor is closed
					// on this path too.
					return null;
				}
			} finally {
				cursor.close();
			}
			
			// Runs after the cursor is closed; it matches the number against contact phone rows to
			// fill in the contact id.
			getRawContactId(blackList);
			
			return blackList;
		}
		
		return null;
	}
	
	/**
	 * 获取白名单
     * @param id 白名单行号
     * @return whiteList 取到的白名单，无此行时为null
     * @see
	 */
	public FvlNativeWhiteList getWhiteList(int id){
		// Follows the same flow as getBlackList against the whitelist table: null for a missing
		// row, and the contact id is looked up by number afterwards.
		FvlNativeWhiteList whiteList = new FvlNativeWhiteList();
		
		whiteList.setId(id);
		String[] projection =new String[]{"number","line"};
		Cursor cursor = mResolver.query(VellaBexWhitelist.CONTENT_URI, projection, "_id=" + id, null, null);
		if(cursor != null){
			try {
				if(cursor.moveToFirst()){
					whiteList.setNumber(cursor.getString(0));
					whiteList.setLine(cursor.getInt(1));
				}else{
					return null;
				}
			} finally {
				cursor.close();
			}
			
			getRawContactId(whiteList);
			
			return whiteList;
		}
		
		return null;
	}
	

	/**
	 * 根据号码查找对应联系人的raw_contact_id，并写入base
	 * 
	 * @param base 白名单或者黑名单	
	 */
	private void getRawContactId(FvlNativeListBase base){
		// Without a number there is nothing to match on, so the contact id is left unset.
		if(base == null || TextUtils.isEmpty(base.getNumber())){
			return;
		}
		
		String[] projection = new String[] {Data.RAW_CONTACT_ID};
		// Matches phone Data rows whose data1 equals the number exactly as stored, so a
		// differently formatted number, such as one with spaces, finds nothing; only the first hit
		// is used.
		Cursor c = mResolver.query(Data.CONTENT_URI, projection, 
				Data.MIMETYPE+"=? and "+Data.DATA1+"=?", 
				new String[]{MIMETYPE_STRING_PHONE,base.getNumber()}, null);
		
		if( c != null){
			try {
				if( c.moveToFirst() ){
					base.setContactId(c.getInt(0));
				}
			} finally {
				c.close();
			}
		}
	}
	
	/**
	 * 指定一条calllog的id，得到此条calllog的详细信息，包括
	 * 联系人姓名/电话/通话时间/类型/时长/线路/是否视频
	 * @param id 要获取的calllog行号
	 * @return 指定行的calllog对象
	 */
	public FvlNativeCallLog getCallLog(int id)
    {
        // Unlike the list getters, a missing row still yields an object carrying only this id.
        FvlNativeCallLog calllog = new FvlNativeCallLog();
        calllog.setId(id);
        String[] projection = new String[] { "cached_name", "number",
                "date", "type", "duration", "line",
                "is_video" };
        // The new column is not in the projection, so the flag written by addCallLog is not read
        // back here.
        Cursor cursor = mResolver.query(VellaBexCallLog.CONTENT_URI, projection, "_id"
                + "=" + id, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    calllog.setContactName(cursor.getString(cursor
                            .getColumnIndex("cached_name")));
                    calllog.setNumber(cursor.getString(cursor
                            .getColumnIndex("number")));
                    calllog.setDuration(cursor.getLong(cursor
                            .getColumnIndex("duration")));
                    // The date column is in milliseconds; integer division back to seconds drops
                    // the remainder, so 1700000000999 becomes 1700000000.
                    calllog.setTime(cursor.getLong(cursor.getColumnIndex("date")) / 1000L);
                    calllog.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    calllog.setLine(cursor.getInt(cursor.getColumnIndex("line")));
                    calllog.setIsVideo(cursor.getInt(cursor.getColumnIndex("is_video")));
                }
            } finally {
                cursor.close();
            }
        }

        return calllog;
    }
	
	/**
	 * 解析联系人涉及到的姓名与各个电话号,并写入当前对象
	 * @param cur 要解析的游标
	 * @param contact 当前联系人对象
	 */
	private void solveCursor(FvlNativeContact contact, Cursor cur){
		
		// j counts accepted phone rows and doubles as the slot passed to setNum, which keeps
		// numbers and mDataId in the same order.
		int j = 0;
		String name = "";
		String number = "";
		String data_id = "";
						
			if(cur != null){
				try {
					if(cur.moveToFirst()){
						do{
							String mimetype = cur.getString(cur.getColumnIndex(Data.MIMETYPE));
							// These platform constants have the same values as
							// MIMETYPE_STRING_NAME and MIMETYPE_STRING_PHONE, which
							// getContactRowById passes as query arguments.
							if(mimetype.equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)){
								// If several name rows come back, the last one read wins.
								name = cur.getString(cur.getColumnIndex(Data.DATA1));
								contact.setName(name);
							}
							else if(mimetype.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)){
								int num_index = cur.getColumnIndex(Data.DATA1);
								number = cur.getString(num_index);
								// Only the first three phone rows are kept, in slots 0 to 2; later
								// rows are read but dropped, and setContactRow relies on this
								// limit.
								if(j <= 2){
									contact.setNum(j, number);
									int id_index = cur.getColumnIndex(Data._ID);

									int dataId = cur.getInt(id_index);
									data_id = String.valueOf(dataId);
									// The Data _id is stored as a string, the form setContactRow
									// passes as a selection argument.
									contact.mDataId.add(data_id);//add phoneId
									j++;
								}
							}
						}while(cur.moveToNext());
					}
				} finally {
					// The cursor is closed here, so callers must not use it after passing it in.
					cur.close();
				}
			}

	}
	
	/**
	 * 根据行Id获取门禁的名称、号码、密码、门禁码和线路
	 * @param id 行Id
	 * @return entranceGuard 设置后的FvlNativeEntranceGuard实体类
	 * @see
	 */
	public FvlNativeEntranceGuard getEntranceGuard(int id){
		// Returned with only its id set when no row matches.
		FvlNativeEntranceGuard entranceGuard = new FvlNativeEntranceGuard();
		entranceGuard.setId(id);
		String[] projection = new String[] {"name", "number",
				"password","accessCode","line"};
		Cursor cursor = mResolver.query(VellaBexEntranceGuard.CONTENT_URI, projection, "_id=" + id, null, null);
		if(cursor != null){
			try {
				if(cursor.moveToFirst()){
					entranceGuard.setDoorName(cursor.getString(cursor.getColumnIndex("name")));
					entranceGuard.setDoorNumber(cursor.getString(cursor.getColumnIndex("number")));
					entranceGuard.setDoorPassWord(cursor.getString(cursor.getColumnIndex("password")));
					entranceGuard.setDoorAccessCode(cursor.getString(cursor.getColumnIndex("accessCode")));
					entranceGuard.setLine(cursor.getInt(cursor.getColumnIndex("line")));
				}
			} finally {
				cursor.close();
			}
		}
		return entranceGuard;
	}
	
	/**
	 * 获取表中行数（联系人、群组、联系人群组、通话记录、黑名单、白名单）
	 * @param type TABLE_TYPE_CONTACT,TABLE_TYPE_GROUP,TABLE_TYPE_CONTACT_GROUP
	 * 			,TABLE_TYPE_CALLLOG,TABLE_TYPE_BLACKLIST,TABLE_TYPE_WHITELIST
	 * @return int 表的行数
	 * @see
	 */
	public int getRowNumber(int type){
		// Stays 0 for a type without a case, including TABLE_TYPE_ENTRANCEGUARD, and when a query
		// returns no cursor.
		int rows = 0;
		Cursor result;
		switch (type){
		case TABLE_TYPE_CONTACT: 
			// Contacts and groups count only rows with deleted=0, which leaves out rows the
			// Contacts provider keeps flagged as deleted.
			result = mResolver.query(RawContacts.CONTENT_URI, new String[]{"_id"}, "deleted=" + 0, null, null);
			rows = getCursorNum(result);
			break;
		case TABLE_TYPE_GROUP:
			result = mResolver.query(Groups.CONTENT_URI, new String[]{"_id"}, "deleted=" + 0, null, null);
			rows = getCursorNum(result);
			break;
		case TABLE_TYPE_CONTACT_GROUP:
			// Memberships are counted as Data rows of the group_membership mimetype, across all
			// contacts.
			result = mResolver.query(Data.CONTENT_URI, new String[]{"_id"}, 
					Data.MIMETYPE+"=?", new String[]{MIMETYPE_STRING_GROUP}, null);
			rows = getCursorNum(result);
			break;
		case TABLE_TYPE_CALLLOG:
			// Call log, blacklist and whitelist counts take every row, with no filter.
			result = mResolver.query(VellaBexCallLog.CONTENT_URI, new String[]{"_id"}, null, null, null);
			rows = getCursorNum(result);
			break;
		case TABLE_TYPE_BLACKLIST:
			result = mResolver.query(VellaBexBlacklist.CONTENT_URI, new String[]{"_id"}, null, null, null);
			rows = getCursorNum(result);
			break;
		case TABLE_TYPE_WHITELIST:
			result = mResolver.query(VellaBexWhitelist.CONTENT_URI, new String[]{"_id"}, null, null, null);
			rows = getCursorNum(result);
			break;
		}
		return rows;
	}
	
	/**
	 * 获取游标的行数并关闭游标（辅助方法，不是对外开放方法）
	 * @param cur 一开始查询的游标
	 * @return rows 返回的行数
	 * @see
	 */
	private int getCursorNum(Cursor cur){
		// Counts and closes in one step so callers never hold the cursor; a null cursor gives 0.
		int rows = 0;
		if(cur != null){
			try {
				rows = cur.getCount();
			} finally {
				cur.close();
			}
		}
		return rows;
	}
	
	/**
	 * 按指定排序取指定表的第一条记录
	 * @param type TABLE_TYPE_CONTACT,TABLE_TYPE_GROUP,TABLE_TYPE_CONTACT_GROUP
	 * 			,TABLE_TYPE_CALLLOG,TABLE_TYPE_BLACKLIST,TABLE_TYPE_WHITELIST
	 * @param col 拼接在排序字段之后的排序内容
	 * @return 第一条记录对应的对象，没有时为null（群组、联系人群组、黑白名单返回空对象）
	 * @see
	 */
	public Object execSql(int type, String col){
		// Only assigned when a contact or call log row is found.
		int row_id = -1;
		
		switch(type){
		case TABLE_TYPE_CONTACT:
			// col directly follows the sort column, so a value such as DESC or ASC sets the
			// direction; with DESC, the first row is the contact with the greatest display name.
			String[] projection =new String[]{RawContacts._ID,PhoneLookup.DISPLAY_NAME};
	    	Cursor cursor = mResolver.query(RawContacts.CONTENT_URI, projection, 
	    			RawContacts.DELETED+"!= 1", null, PhoneLookup.DISPLAY_NAME + " " +col);
	    	if(cursor!=null){
	    		try{
	    			if(cursor.moveToFirst()){
	    				row_id = cursor.getInt(0);
    					// The full contact is read by a second query; returning from inside try
    					// still closes this cursor in finally.
    					return getContactRowById(row_id);
	    			}
				} finally {
						cursor.close();
				}
	    	}
			// With no contact row the switch is left here, and the method returns null.
			break;
		case TABLE_TYPE_GROUP:
			// The group, contact-group and list cases always return an object, left unfilled when
			// the table is empty.
			FvlNativeGroup group = new FvlNativeGroup();
			String[] projection2 = new String[] {Groups._ID,Groups.TITLE};
			Cursor cursor2 = mResolver.query(Groups.CONTENT_URI, projection2, 
					Groups.DELETED+"!= 1", null, Groups.TITLE + " " +col);
			if(cursor2!=null){
				try {
					if(cursor2.moveToFirst()){
						String group_name = cursor2.getString(cursor2.getColumnIndex(Groups.TITLE));
						int group_id = cursor2.getInt(cursor2.getColumnIndex(Groups._ID));
						
						group.setGroupId(group_id);
						group.setGroupName(group_name);
					}
				} finally {
					cursor2.close();
				}
			}
			return group;
			
		case TABLE_TYPE_CONTACT_GROUP:
			FvlNativeContactGroup pp = new FvlNativeContactGroup();
			String[] projection3 = new String[] {Data._ID,Data.RAW_CONTACT_ID,Data.DATA1};
			Cursor cursor3 = mResolver.query(Data.CONTENT_URI,projection3, null, null, Data._ID+" "+col);
			if(cursor3 != null){
				try{
					if(cursor3.moveToFirst()){
						pp.setId(cursor3.getInt(0));
						pp.setContactId(String.valueOf(cursor3.getInt(1)));
						pp.setGroupId(cursor3.getString(2));
					}
				} finally {
					cursor3.close();
				}
			}
			return pp;
		case TABLE_TYPE_CALLLOG:
			// projection and cursor were declared in the contact case; a switch body is one scope,
			// so they are visible here and are assigned before use.
			projection = new String[] {"_id"};
	    	cursor = mResolver.query(VellaBexCallLog.CONTENT_URI, projection, null, null, "_id" + " " +col);
	    	if(cursor!=null){
	    		try{
	    			if(cursor.moveToFirst()){
	    				row_id = cursor.getInt(0);
    					return getCallLog(row_id);
	    			}
				} finally {
					cursor.close();
				}
	    	}
			// An empty call log falls through to the final return null, as in the contact case.
			break;
		case TABLE_TYPE_BLACKLIST:
			FvlNativeBlackList list1 = new FvlNativeBlackList();
			String[] projection4 = new String[] {"_id", "number"};
			Cursor cursor4 = mResolver.query(VellaBexBlacklist.CONTENT_URI, projection4, null, null, "_id" + " " +col);
			if(cursor4 != null){
				try{
					if(cursor4.moveToFirst()){
						list1.setId(cursor4.getInt(0));
						list1.setNumber(cursor4.getString(1));
					}
				} finally {
					cursor4.close();
				}
			}
			// Runs even for an empty table; with no number set, it returns at once.
			getRawContactId(list1);
			return list1;
		case TABLE_TYPE_WHITELIST:
			FvlNativeWhiteList list2 = new FvlNativeWhiteList();
			String[] projection5 = new String[] { "_id", "number" };
			Cursor cursor5 = mResolver.query(VellaBexWhitelist.CONTENT_URI, projection5, null, null, "_id" + " " +col);
			if(cursor5 != null){
				try{
					if(cursor5.moveToFirst()){
						list2.setId(cursor5.getInt(0));
						list2.setNumber(cursor5.getString(1));
					}
					
				} finally {
					cursor5.close();
				}
				
			}
			getRawContactId(list2);
			return list2;
		default:
			break;
		}
		return null;
	}

	public long[] search(int tableType, String targetcolumn, String selection, 
			 String orderby) {
	     // getTableNameFromType is used only to make this log line readable.
	     logger.i(String.format("search table:%s, column:%s, selection:%s, order:%s", 
	    			getTableNameFromType(tableType),targetcolumn, selection, orderby));
	     // The single projected column is read with getLong, so targetcolumn must hold integers,
	     // typically _id; selection is raw SQL with no arguments.
	     String[] projection =new String[]{targetcolumn};
		 
		 try {
		    Cursor cursor = null;
		     switch(tableType){
		     case TABLE_TYPE_CONTACT:
		    	// Contacts and contact groups both query the Data table, so the selection has to
		    	// pick the mimetype it wants.
		    	cursor = mResolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, null, orderby);
		    	break;
		     case TABLE_TYPE_GROUP:
		    	cursor = mResolver.query(Groups.CONTENT_URI, projection, selection, null, orderby);
		    	break;
		     case TABLE_TYPE_CONTACT_GROUP:
		    	cursor = mResolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, null, orderby);
		    	break;
		     case TABLE_TYPE_ENTRANCEGUARD:
		    	 cursor = mResolver.query(VellaBexEntranceGuard.CONTENT_URI, projection, selection, null, orderby);
		    	break;
		     case TABLE_TYPE_CALLLOG:
		    	cursor = mResolver.query(VellaBexCallLog.CONTENT_URI, projection, selection, null, orderby);
		    	break;
		     case TABLE_TYPE_BLACKLIST:
		    	cursor = mResolver.query(VellaBexBlacklist.CONTENT_URI, projection, selection, null, orderby);
			 	break;
		     case TABLE_TYPE_WHITELIST:
		    	cursor = mResolver.query(VellaBexWhitelist.CONTENT_URI, projection, selection, null, orderby);
			 	break;
		     }
		    
		    // An unknown table type leaves cursor null, which parseIdArrayFromCursor turns into a
		    // null result.
		    return parseIdArrayFromCursor(cursor);
		} catch (SQLiteException e) {
			// Only SQLiteException is caught; it is logged and the method returns null, the same
			// result as a search with no matches.
			logger.e("search error:", e);
		}
		return null;
	}

	private long[] parseIdArrayFromCursor(Cursor cursor) {
		long[] result = null;
	    if (cursor != null) {
	        // The array is sized from getCount before iterating, so each row fills one slot in
	        // cursor order; three rows give a length-3 array.
	        int len = cursor.getCount();
	        // With no rows the result stays null rather than becoming an empty array.
	        if (len > 0) {
	        	try {
					if (cursor.moveToFirst()) {
					    // retrieval of the result
						result = new long[len];
					    int count = 0;
				        do {
				        	long id = cursor.getLong(0);
				            result[count] = id;
				            count++;
				        } while (cursor.moveToNext());
					}
				} catch (Throwable e) {
				    // On any failure while reading, the cursor is closed before the exception is
				    // passed on; rethrowing a Throwable needs no throws clause because the try
				    // body throws only unchecked exceptions.
				    cursor.close();
				    throw e;
				}
			}
		    // Closed on the normal path, including when getCount was 0.
		    cursor.close();
	    }
	    
	    logger.i("search result : " + Arrays.toString(result));
	    
	    return result;
	}

	private String getTableNameFromType(int nTableType) {
		// Any type without a case is logged as Invalid.
		String tableName = "Invalid";
	    switch (nTableType) {
	        case TABLE_TYPE_CONTACT:
	    		tableName = "Contacts";
	    		break;
	        case TABLE_TYPE_GROUP:
	    		tableName = "Group";
	    		break;
	        case TABLE_TYPE_CONTACT_GROUP:
	    		tableName = "ContactsGroup";
	    		break;
	        case TABLE_TYPE_CALLLOG:
	    		tableName = "calllog";
	    		break;
	        case TABLE_TYPE_BLACKLIST:
	    		tableName = "blacklist";
	    		break;
	        case TABLE_TYPE_WHITELIST:
	    		tableName = "whitelist";
	    		break;
	        case TABLE_TYPE_ENTRANCEGUARD:
            	tableName = "entranceguard";
            	break;
	    }
		return tableName;
	}
	
	
	/**
	 * These are the Android mimetypes of the structured-name, phone and group-membership Data
	 * rows.
	 */
	private static final String MIMETYPE_STRING_NAME = "vnd.android.cursor.item/name";  
	private static final String MIMETYPE_STRING_PHONE = "vnd.android.cursor.item/phone_v2";
	private static final String MIMETYPE_STRING_GROUP = "vnd.android.cursor.item/group_membership";
	
	/**
	 * Every raw contact created by addContactRow is filed under this account name and type.
	 */
	private static final String ACCOUNT_NAME = "vellaBex";
	private static final String ACCOUNT_TYPE = "com.vellabex.contacts";	
	/**
	 * These hold the same column names as Data.MIMETYPE, Data.RAW_CONTACT_ID and Data.DATA1, and
	 * are used by addContactRow's batch.
	 */
	private static final String COLUMN_MIMETYPE = "mimetype";  
	private static final String COLUMN_RAW_CONTACT_ID = "raw_contact_id";  
    private static final String VALUE_KEY = "data1";  
	
	private static final int TABLE_TYPE_INVALID = -1;
	/**
	 * Type codes for the public methods; each switch handles its own subset, and
	 * TABLE_TYPE_ENTRANCEGUARD appears only in getRow and search, not in add, set, delete or
	 * count.
	 */
	private static final int TABLE_TYPE_CONTACT = 0;
	private static final int TABLE_TYPE_GROUP = 1;
	private static final int TABLE_TYPE_CONTACT_GROUP = 2;
	private static final int TABLE_TYPE_CALLLOG = 3;
	private static final int TABLE_TYPE_BLACKLIST = 4;
	private static final int TABLE_TYPE_WHITELIST = 5;
	private static final int TABLE_TYPE_MAX = 4;
	private static final int TABLE_TYPE_ENTRANCEGUARD = 6;
	
	/**
	 * Declared native, so its body comes from a loaded native library rather than from Java.
	 */
	public native int nativeInitClass();

}
