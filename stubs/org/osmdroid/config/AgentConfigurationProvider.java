// Adapter: osmdroid's DefaultConfigurationProvider with a setter for the normalized user agent,
// which osmdroid keeps private; install() makes it the provider osmdroid uses.
package org.osmdroid.config;

public class AgentConfigurationProvider extends DefaultConfigurationProvider {
    private String normalizedUserAgent;

    public static synchronized AgentConfigurationProvider install() {
        if (!(Configuration.getInstance() instanceof AgentConfigurationProvider)) {
            Configuration.setConfigurationProvider(new AgentConfigurationProvider());
        }
        return (AgentConfigurationProvider) Configuration.getInstance();
    }

    public void setNormalizedUserAgent(String userAgent) {
        normalizedUserAgent = userAgent;
    }

    @Override
    public String getNormalizedUserAgent() {
        return normalizedUserAgent;
    }
}
