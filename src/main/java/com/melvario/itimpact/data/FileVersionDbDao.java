/*
 * Declares the persistence operations for FileVersion. These cover lookup by key pair or by
 * example, and insert and delete singly or by FileVersionSet. They also allow update or delete
 * through a caller-supplied clause with a separate parameter array.
 */
package com.melvario.itimpact.data;

/**
 * Database access for FileVersion objects, keyed by FileId and VersionId.
 */
public interface FileVersionDbDao
{
	public FileVersion findById(FileVersion m);
	public FileVersion findById(String FileId, String VersionId);
	public int insert(FileVersion m);
	public int[] insert(FileVersionSet set);
	public int update(String updateClause, String[] params);
	public int update(FileVersion m);
	public void delete(String FileId, String VersionId);
	public void delete(FileVersion m);
	public void delete(FileVersionSet set);
	public void delete(String whereClause, String[] params);
}
