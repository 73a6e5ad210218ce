/*
 * Adds lookup, insert, update and delete to the base report contract, each for one object, a set,
 * an ID, or a clause with its own parameter array.
 */
package com.melvario.itimpact.data;

public interface AlmReportDbDao extends AlmReportDao {
	public AlmReportSet getAlmReports( String filter );
	public AlmReport findById( String id );
	public AlmReport findById( AlmReport obj );
	public int insert( AlmReport obj );
	public int[] insert( AlmReportSet objs );
	public int update( AlmReport obj );
	public int update( String updateClause, String[] params );
	public void delete( AlmReport obj );
	public void delete( AlmReportSet objs );
	public void delete( String id );
	public void delete( String whereClause, String[] params );
}
