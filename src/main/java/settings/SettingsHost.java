/*
 * An ElementNode that also implements NodeBehavior and carries a mutable HostConfig.
 */
package settings;

import config.HostConfig;

import element.ElementNode;

import behavior.NodeBehavior;

public final class SettingsHost extends ElementNode implements NodeBehavior
{
    public HostConfig config;
}
