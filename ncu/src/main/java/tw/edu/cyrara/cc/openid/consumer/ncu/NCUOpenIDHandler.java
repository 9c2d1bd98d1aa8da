/*
 * Extends the base OpenID handler with a factory for NCU consumers; both constructors defer
 * entirely to the parent, one taking global and response configs.
 */
package tw.edu.cyrara.cc.openid.consumer.ncu;

import java.io.IOException;
import java.util.Map;

import tw.edu.cyrara.cc.openid.consumer.core.BasicOpenIDHandler;
import tw.edu.cyrara.cc.openid.consumer.core.config.OpenIDConfig;

public class NCUOpenIDHandler extends BasicOpenIDHandler {

    public NCUOpenIDHandler() throws IOException {
        super();
    }

    public NCUOpenIDHandler(OpenIDConfig globalConfig, OpenIDConfig responseConfig) {
        super(globalConfig, responseConfig);
    }

    /**
     * @return NCUOpenIDConsumer
     */
    public NCUOpenIDConsumer getNCUConsumer(Map properties) {
        // Each call builds a new consumer from the given map; the handler keeps no reference to
        // it.
        return new NCUOpenIDConsumer(properties);
    }

}
