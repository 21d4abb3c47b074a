package com.telmerex.storage.filesystem;

import com.telmerex.storage.ComponentPresentation;
import com.telmerex.storage.dao.ComponentPresentationDAO;
import com.telmerex.storage.util.ComponentPresentationTypeEnum;

/**
 * A component presentation DAO that reads the content from a place that callers may want to know,
 * such as a file.
 */
public interface LocationBasedComponentPresentationDAO extends ComponentPresentationDAO
{
    /**
     * @return where the content of the presentation is stored
     */
    String getFileLocation(ComponentPresentation componentPresentation, ComponentPresentationTypeEnum type);
}
