/*
 * Joins the repository and Moshi providers into one component type.
 */
package app.di2

import app.repository.RepositoryProvider

interface ToolsComponent : RepositoryProvider, MoshiProvider
