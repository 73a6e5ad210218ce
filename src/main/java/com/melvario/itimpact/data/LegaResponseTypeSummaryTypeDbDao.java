/*
 * Declares the data-access contract for rows pairing a response type id with a summary type id. It
 * covers lookup, insert, update and delete by item, by set, by key pair or by raw clause. It also
 * declares CSV helpers that read, clear, add or replace all summary type ids for one response type
 * id.
 */
package com.melvario.itimpact.data;

public interface LegaResponseTypeSummaryTypeDbDao extends LegaResponseTypeSummaryTypeDao {

	LegaResponseTypeSummaryType findById(String LegaResponseTypeId, String LegaSummaryTypeId);
	LegaResponseTypeSummaryType findById(LegaResponseTypeSummaryType item);
	int insert(LegaResponseTypeSummaryType item);
    int[] insert(LegaResponseTypeSummaryTypeSet set);
	int update(LegaResponseTypeSummaryType item);
	int update(String updateClause, String[] params);
	void delete(LegaResponseTypeSummaryType item);
	void delete(LegaResponseTypeSummaryTypeSet set);
	void delete(String LegaResponseTypeId, String LegaSummaryTypeId);
	void delete(String whereClause, String[] params);
	String getLegaSummaryTypeIdAsCsv(String LegaResponseTypeId);
	void deleteLegaSummaryTypeIds(String LegaResponseTypeId);
	void insertLegaSummaryTypeIds(String LegaResponseTypeId, String LegaSummaryTypeIdsCsv);
	void updateLegaSummaryTypeIds(String LegaResponseTypeId, String LegaSummaryTypeIdsCsv);

}
