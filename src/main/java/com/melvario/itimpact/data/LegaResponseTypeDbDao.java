package com.melvario.itimpact.data;

public interface LegaResponseTypeDbDao extends LegaResponseTypeDao {

        /**
         * Lookup by id, or by the id held in a template object.
         */
        public LegaResponseType findById(String id);
        public LegaResponseType findById(LegaResponseType obj);
        public int insert(LegaResponseType obj);
        public int[] insert(LegaResponseTypeSet set);
        public int update(LegaResponseType obj);
        /**
         * setFields names the columns to write for the given id.
         */
        public int update(String id, String setFields[]);
        public void delete(LegaResponseType obj);
        public void delete(LegaResponseTypeSet set);
        public void delete(String id);
        public void delete(String id, String setFields[]);

}
