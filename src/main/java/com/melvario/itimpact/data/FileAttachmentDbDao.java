package com.melvario.itimpact.data;

import java.util.Map;

/**
 * Database access for FileAttachment objects, keyed by FileId.
 */
public interface FileAttachmentDbDao
{
	public String getNextId();
	public FileAttachment findById(FileAttachment fileAttachment);
	public FileAttachment findById(String fileId);
	public int insert(FileAttachment fileAttachment);
	public int[] insert(FileAttachmentSet fileAttachmentSet);
	public int update(String updateClause, String[] params);
	public int update(FileAttachment fileAttachment);
	/**
	 * Deletion comes in four forms: by FileId, by object, by a whole set, or by a WHERE clause
	 * with its parameters in positional order.
	 */
	public void delete(String fileId);
	public void delete(FileAttachment fileAttachment);
	public void delete(FileAttachmentSet fileAttachmentSet);
	public void delete(String sqlWhereClause, String[] aryParams);
	/**
	 * Returns every attachment as a FileAttachmentSet per ProjectId.
	 */
	public Map getAllMap();
}
