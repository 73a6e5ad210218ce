package com.melvario.itimpact.data;

import java.util.Map;

/**
 * The public interface for data access object(Dao) to manage access
 * objects(Set).
 */
public interface ProjectConfidentialityDao
{
   /**
    * Takes the Id Object as an argument, looks through the Map
    * and returns the corresponding ProjectConfidentiality object.
    * @param id Id for the object
    * @return ProjectConfidentiality
    */
   public ProjectConfidentiality getProjectConfidentiality(String id);

   /**
    * Returns a map of all ProjectConfidentiality objects.
    * Map keys correspond to the id of the ProjectConfidentiality.
    * @return Map of all ProjectConfidentiality objects
    */
   public Map getAllMap();
}
