/*
 * Keeps ints in a growable array, with size counting the added values. add doubles the capacity
 * when the array is full. A non-zero fill value is written into every unused slot, including the
 * slots added on growth. equals and hashCode look only at the first size values.
 */
package unnamed;

/**
 * This class emulates an ArrayList which 
 * holds Integers.
 */
public final class IntList 
{

    /**
     * Only indices below size hold added values; the remaining slots hold the fill value.
     */
    private int[] data;
    public int size;
    private int fillValue  = 0;

    // ======================================================
    // CONSTRUCTORS
    // ====================================================== 

    public IntList()
    {
        // With no arguments the capacity starts at 128 and the fill value is 0.
        this(128);
    }

    public IntList(int initialSize)
    {
        this(initialSize,0);
    }

    public IntList(int initialSize, int value)
    {
        this.data = new int[initialSize];

        // A zero fill is skipped because a new int array already holds zeros.
        if(value!=0) 
        {
            this.fillValue=value;
            fill(fillValue,this.data,0);
        }

        this.size=0;
    }

    // ======================================================
    // PRIVATE METHODS
    // ====================================================== 

    private final void fill(int value, int[] array, int from)
    {
        int pos = from;
        while(pos<array.length) 
        {
            array[pos]=value;
            pos+=1;
        }
    }

    // ======================================================
    // METHODS
    // ====================================================== 

    /**
     * Adds an integer to this list.
     * @param value
     * @return true, if possible; false, if not.
     */
    public final boolean add(int value)
    {
        // For example, a full list of 128 values grows to 256 before the new value is stored at
        // index 128.
        if(this.size==this.data.length) 
            grow(this.size*2);

        this.data[this.size++]=value;
        return true;
    }

    /**
     * Checks the equality.
     * @param obj
     * @return true, if equal; false, if not.
     */
    public final boolean equals(Object obj)
    {
        boolean eq = this==obj;
        
        if(!eq) 
        {
            if((obj!=null)&&(obj.getClass()==getClass())) 
            {
                IntList other = (IntList)obj;

                if(other.size==this.size) 
                {
                    eq=true;
            
                    // The loop stops at the first mismatching value.
                    for(int i=0;(eq)&&(i<this.size);i+=1) 
                    {
                        eq=this.data[i]==other.data[i];
                    }
                }
            }
        }

        return eq;
    }

    /**
     * Returns the integer at position <code>index</code>
     * @param index
     * @return Integer
     */
    public final int get(int index)
    {
        // Only the upper bound is checked here; a negative index fails at the array access
        // instead.
        if(index>=this.size) 
        {
            throw new IndexOutOfBoundsException();
        }
        return this.data[index];
    }

    /**
     * The hash code.
     * @return int hashCode()
     */
    public final int hashCode()
    {
        // For example, the values 1 and 2 give (0*31+1)*31+2 = 33.
        int result = 0;
        int pos = 0;

        while(pos<this.size) 
        {
            result = result*31+this.data[pos];
            pos += 1;
        }

        return result;
    }

    private final void grow(int newSize)
    {
        // Doubling an empty array asks for a size of 0, which equals the current length. Bumping
        // it to 1 makes sure the next store has room.
        if(newSize==this.data.length) 
        {
            newSize = newSize+1;
        }

        int[] newData = new int[newSize];

        if(fillValue!=0) 
        {
            // Filling starts at the old length, because the slots below it are overwritten by the
            // copy that follows.
            fill(fillValue,newData,this.data.length);
        }

        System.arraycopy(this.data,0,newData,0,this.size);
        this.data=newData;
    }
}
