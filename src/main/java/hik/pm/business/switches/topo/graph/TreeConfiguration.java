/*
 * An immutable set of sibling spacing, level spacing and orientation. It can only be made through
 * Builder, because the constructor is private.
 */
package hik.pm.business.switches.topo.graph;

/**
 * Spacing and direction of the tree: orientation 1 top to bottom with curved edges, 2 top to
 * bottom with straight edges, 3 and 4 sideways.
 */
public class TreeConfiguration {
    private final int siblingSeparation;
    private final int levelSeparation;
    private final int orientation;

    private TreeConfiguration(int siblingSeparation, int levelSeparation, int orientation) {
        this.siblingSeparation = siblingSeparation;
        this.levelSeparation = levelSeparation;
        this.orientation = orientation;
    }

    public int getSiblingSeparation() {
        return siblingSeparation;
    }

    public int getLevelSeparation() {
        return levelSeparation;
    }

    public int getOrientation() {
        return orientation;
    }

    public static class Builder {
        /**
         * Defaults for any value not set: 30 between siblings, 60 between levels, orientation 1.
         */
        private int siblingSeparation = 30;
        private int levelSeparation = 60;
        private int orientation = 1;

        /**
         * Sets the spacing between siblings only; level spacing has its own setter.
         */
        public Builder setSeparation(int separation) {
            this.siblingSeparation = separation;
            return this;
        }

        public Builder setLevelSeparation(int levelSeparation) {
            this.levelSeparation = levelSeparation;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * Copies the builder's current values, so the builder can be changed and built again
         * without affecting configurations already made.
         */
        public TreeConfiguration build() {
            return new TreeConfiguration(siblingSeparation, levelSeparation, orientation);
        }
    }
}
