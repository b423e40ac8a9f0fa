package app.collaborators;

/** Tag of a collaborator row; the row keeps no view references. */
public final class PlaceholderViewHolder {
}
